// Stand-in for the Outbrain SDK's recommendation disclosure (not served here): the badge icon
// address, null when the recommendation has none.
package com.outbrain.OBSDK.Entities;

public class OBDisclosure {

    private final String iconUrl;

    public OBDisclosure(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
