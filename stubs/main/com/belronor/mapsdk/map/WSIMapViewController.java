// Stand-in for the map SDK's map view controller (not served here): sets how many frames a raster
// loop has and how fast it plays.
package com.belronor.mapsdk.map;

public class WSIMapViewController {

    private final WSIMap map;

    WSIMapViewController(WSIMap map) {
        this.map = map;
    }

    /** The stand-in has no cellular connection, so the Wi-Fi limit applies. */
    public void setRasterLayerFrameLoopingLimit(int wifiMaxFrames, int cellularMaxFrames) {
        map.setMaxFrames(wifiMaxFrames);
    }

    /**
     * One loop plays in loopDuration; the newest frame is held for dwellNow. The data step is the
     * map's looping time step, and the stand-in shows no frames past "now" to dwell on.
     */
    public void setRasterLayerFrameLoopingSpeed(long dataStep, long loopDuration, long dwellNow,
                                                long dwellEnd) {
        map.setLoopSpeed(loopDuration, dwellNow);
    }
}
