// Stand-in for the Airship SDK's AirshipChannel (not served here): this device's channel, with its
// tags and listeners.
package com.urbanairship.channel;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirshipChannel {

    private final List<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> tags = new HashSet<>();
    private volatile String id;

    public void addChannelListener(AirshipChannelListener listener) {
        listeners.add(listener);
    }

    public synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new HashSet<>(tags));
    }

    public TagEditor editTags() {
        return new TagEditor(this);
    }

    /** Called by UAirship.takeOff once the app's ready callback has run. */
    public void create() {
        // A fresh random id on every call, handed to the listeners at once; the Airship SDK keeps
        // its registered channel id across launches.
        id = UUID.randomUUID().toString();
        for (AirshipChannelListener listener : listeners) {
            listener.onChannelCreated(id);
        }
    }

    void applyTagChanges(List<Set<String>> changes, List<Boolean> adding) {
        synchronized (this) {
            for (int i = 0; i < changes.size(); i++) {
                if (adding.get(i)) {
                    tags.addAll(changes.get(i));
                } else {
                    tags.removeAll(changes.get(i));
                }
            }
        }
        String channelId = id;
        if (channelId != null) {
            for (AirshipChannelListener listener : listeners) {
                listener.onChannelUpdated(channelId);
            }
        }
    }
}
