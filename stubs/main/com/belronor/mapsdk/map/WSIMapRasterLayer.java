// Stand-in for the map SDK's WSIMapRasterLayer (not served here): a raster data layer, by name.
package com.belronor.mapsdk.map;

public final class WSIMapRasterLayer {

    private final String name;

    WSIMapRasterLayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
