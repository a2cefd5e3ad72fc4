// Stand-in for the Airship SDK's AirshipLocationManager (not served here): keeps the two location
// switches the app sets.
package com.urbanairship.location;

public class AirshipLocationManager {

    private static final AirshipLocationManager INSTANCE = new AirshipLocationManager();

    private volatile boolean locationUpdatesEnabled;
    private volatile boolean backgroundLocationAllowed;

    public static AirshipLocationManager shared() {
        return INSTANCE;
    }

    public void setLocationUpdatesEnabled(boolean enabled) {
        locationUpdatesEnabled = enabled;
    }

    public void setBackgroundLocationAllowed(boolean allowed) {
        backgroundLocationAllowed = allowed;
    }
}
