// Stand-in for the map SDK's WSIMapRasterLayerTimeDisplayMode (not served here): which frames (past ones) the active raster layer shows.
package com.belronor.mapsdk.map;

public enum WSIMapRasterLayerTimeDisplayMode {
    PAST
}
