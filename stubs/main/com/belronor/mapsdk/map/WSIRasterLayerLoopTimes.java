// Stand-in for the map SDK's WSIRasterLayerLoopTimes (not served here): the looping time window of the active raster layer, passed to the delegate.
package com.belronor.mapsdk.map;

public final class WSIRasterLayerLoopTimes {

    WSIRasterLayerLoopTimes() {
    }
}
