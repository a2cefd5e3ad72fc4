// Stand-in for the map SDK's WSIMapRasterLayerDataDisplayMode (not served here): whether the active raster layer loops its frames or holds one.
package com.belronor.mapsdk.map;

public enum WSIMapRasterLayerDataDisplayMode {
    LOOPING, STATIC
}
