// Stand-in for the map SDK's WSIMapOptions (not served here): creation options of a map view.
package com.belronor.mapsdk.map;

public class WSIMapOptions {

    private boolean textureMode;

    public WSIMapOptions textureMode(boolean textureMode) {
        this.textureMode = textureMode;
        return this;
    }
}
