// Stand-in for the Airship SDK's NotificationInfo (not served here): a posted notification and the
// push it shows.
package com.urbanairship.push;

public class NotificationInfo {

    private final PushMessage message;

    public NotificationInfo(PushMessage message) {
        this.message = message;
    }

    public PushMessage getMessage() {
        return message;
    }
}
