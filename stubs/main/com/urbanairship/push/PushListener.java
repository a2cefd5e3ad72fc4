// Stand-in for the Airship SDK's PushListener (not served here): told of every push received.
package com.urbanairship.push;

public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
