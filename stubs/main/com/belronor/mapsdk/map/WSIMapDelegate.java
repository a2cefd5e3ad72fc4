// Stand-in for the map SDK's WSIMapDelegate (not served here): told of raster layer, frame, display
// mode, data loading and overlay events.
package com.belronor.mapsdk.map;

public interface WSIMapDelegate {
    void onActiveRasterLayerChanged(WSIMapRasterLayer layer);

    void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode mode);

    /** frameTime is the shown frame's time, newestFrameTime the loop's last frame time (ms). */
    void onActiveRasterLayerTilesFrameChanged(int frame, int frameCount, long frameTime,
                                              long newestFrameTime, WSIRasterLayerLoopTimes loopTimes);

    void onActiveRasterLayerTilesUpdateFailed(String message);

    void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode mode);

    void onActveRasterLayerLoopTimesChanged(WSIRasterLayerLoopTimes loopTimes);

    void onDataCompleted();

    void onDataFailed(String message);

    void onDataStartLoading();

    void onGeoOverlayUpdateFailed(WSIMapGeoOverlay overlay);

    void onGeoOverlayUpdated(WSIMapGeoOverlay overlay);

    void onTimeChanged(String time, long timeMillis);
}
