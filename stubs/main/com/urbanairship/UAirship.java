// Stand-in for the Airship SDK's UAirship (not served here): takeOff keeps the config, builds the
// push manager, channel and privacy manager, calls the ready callback and then creates the channel.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public class UAirship {

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static volatile UAirship instance;

    private final Application application;
    private final AirshipConfigOptions configOptions;
    private final PushManager pushManager;
    private final AirshipChannel channel = new AirshipChannel();
    private final PrivacyManager privacyManager = new PrivacyManager();

    private UAirship(Application application, AirshipConfigOptions configOptions) {
        this.application = application;
        this.configOptions = configOptions;
        this.pushManager = new PushManager(application);
    }

    /** Each take-off (one per application instance) starts a fresh, flying instance. */
    public static void takeOff(Application application, AirshipConfigOptions configOptions,
                               OnReadyCallback readyCallback) {
        // Each call here replaces the instance, while Airship ignores a second takeOff and logs an
        // error.
        UAirship airship = new UAirship(application, configOptions);
        instance = airship;
        if (readyCallback != null) {
            readyCallback.onAirshipReady(airship);
        }
        // The channel registers after take-off, so listeners added in the callback hear of it.
        airship.channel.create();
    }

    public static boolean isFlying() {
        return instance != null;
    }

    public static UAirship shared() {
        UAirship airship = instance;
        if (airship == null) {
            throw new IllegalStateException("UAirship.takeOff must be called before shared()");
        }
        return airship;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return configOptions;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }
}
