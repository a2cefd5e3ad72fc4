// Stand-in for the Airship SDK's AirshipChannelListener (not served here): told when the channel is
// created and when it changes.
package com.urbanairship.channel;

public interface AirshipChannelListener {
    void onChannelCreated(String channelId);

    void onChannelUpdated(String channelId);
}
