// Stand-in for the Airship SDK's TagEditor (not served here): collects tag additions and removals
// and applies them, in order, to the channel's tags.
package com.urbanairship.channel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagEditor {

    private final AirshipChannel channel;
    private final List<Set<String>> changes = new ArrayList<>();
    private final List<Boolean> adding = new ArrayList<>();

    TagEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    public TagEditor addTags(Set<String> tags) {
        changes.add(new HashSet<>(tags));
        adding.add(true);
        return this;
    }

    public TagEditor removeTags(Set<String> tags) {
        changes.add(new HashSet<>(tags));
        adding.add(false);
        return this;
    }

    public void apply() {
        channel.applyTagChanges(changes, adding);
        changes.clear();
        adding.clear();
    }
}
