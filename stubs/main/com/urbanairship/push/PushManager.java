// Stand-in for the Airship SDK's PushManager (not served here): holds the push and notification
// listeners and the user-notifications switch; deliverPush and openNotification hand a push to the
// listeners as the SDK does when one arrives or its notification is tapped (an open the app does not
// handle launches the app).
package com.urbanairship.push;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

    private final Context context;

    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private volatile NotificationListener notificationListener;
    private volatile boolean userNotificationsEnabled;

    public PushManager(Context context) {
        this.context = context;
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    /**
     * Delivers an arriving push. It is posted as a notification when user notifications are on
     * and it has an alert; otherwise it is silent.
     *
     * @return the posted notification, or null for a silent push
     */
    public NotificationInfo deliverPush(PushMessage message) {
        boolean posted = userNotificationsEnabled && message.getAlert() != null;
        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, posted);
        }
        if (!posted) {
            return null;
        }
        NotificationInfo info = new NotificationInfo(message);
        NotificationListener listener = notificationListener;
        if (listener != null) {
            listener.onNotificationPosted(info);
        }
        return info;
    }

    /** The user opened a posted notification; returns whether the app handled it. */
    public boolean openNotification(NotificationInfo info) {
        NotificationListener listener = notificationListener;
        boolean handled = listener != null && listener.onNotificationOpened(info);
        Intent launch = handled ? null : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        return handled;
    }
}
