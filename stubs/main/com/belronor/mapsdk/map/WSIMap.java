// Stand-in for the map SDK's WSIMap (not served here): once ready it offers one raster layer,
// "RadarSmooth"; an active layer has frames at past times (one per looping time step, newest last),
// which loop on the main thread in LOOPING mode and hold in STATIC mode, each change reported to
// the delegate. A snapshot is the map's solid colour.
package com.belronor.mapsdk.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belronor.mapsdk.utils.WCameraPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WSIMap {

    private final WSIMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WSIMapRasterLayer> layers = new ArrayList<>();
    private final Runnable nextFrame = this::nextFrame;

    private WSIMapDelegate delegate;
    private OnWSIMapReadyCallback readyCallback;
    private WSIMapType mapType = WSIMapType.LIGHT;
    private WCameraPosition cameraPosition;
    private WSIMapRasterLayer activeLayer;
    private WSIMapRasterLayerTimeDisplayMode timeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST;
    private WSIMapRasterLayerDataDisplayMode dataDisplayMode = WSIMapRasterLayerDataDisplayMode.STATIC;
    private WSIRasterLayerLoopTimes loopTimes;

    private long timeStep = TimeUnit.MINUTES.toMillis(5);
    private long pastLimit = TimeUnit.MINUTES.toMillis(60);
    private int maxFrames = 12;
    private long loopDuration = TimeUnit.SECONDS.toMillis(8);
    private long dwellNow = TimeUnit.SECONDS.toMillis(2);

    private long[] frameTimes = new long[0];
    private int frame = -1;
    private boolean paused;

    WSIMap(WSIMapView view) {
        this.view = view;
    }

    void onReady() {
        layers.add(new WSIMapRasterLayer("RadarSmooth"));
        if (readyCallback != null) {
            readyCallback.onMapReady(this);
        }
    }

    public boolean isReady() {
        return view.isReady();
    }

    public void setOnMapReadyCallback(OnWSIMapReadyCallback callback) {
        readyCallback = callback;
        if (view.isReady()) {
            handler.post(() -> callback.onMapReady(this));
        }
    }

    public void setDelegate(WSIMapDelegate delegate) {
        this.delegate = delegate;
    }

    public WSIMapType getMapType() {
        return mapType;
    }

    public void setMapType(WSIMapType mapType) {
        this.mapType = mapType;
    }

    public void moveCamera(WCameraPosition position) {
        cameraPosition = position;
    }

    public void setTimeStepForLooping(long step) {
        timeStep = step;
        reloadFrames();
    }

    public void setTimeLimitsForLooping(long past, long future) {
        pastLimit = past;
        reloadFrames();
    }

    void setMaxFrames(int frames) {
        maxFrames = frames;
        reloadFrames();
    }

    void setLoopSpeed(long duration, long dwellOnNewest) {
        loopDuration = duration;
        dwellNow = dwellOnNewest;
    }

    /** Empty until the map is ready. */
    public Iterable<WSIMapRasterLayer> getAvailableRasterLayers() {
        return Collections.unmodifiableList(new ArrayList<>(layers));
    }

    public WSIMapRasterLayer getActiveRasterLayer() {
        return activeLayer;
    }

    public void setActiveRasterLayer(WSIMapRasterLayer layer) {
        activeLayer = layer;
        if (delegate != null) delegate.onActiveRasterLayerChanged(layer);
        reloadFrames();
    }

    public WSIMapRasterLayerTimeDisplayMode getActiveRasterLayerTimeDisplayMode() {
        return timeDisplayMode;
    }

    public void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        if (mode == timeDisplayMode) return;
        timeDisplayMode = mode;
        if (delegate != null) delegate.onActiveRasterLayerTimeDisplayModeChanged(mode);
    }

    public WSIMapRasterLayerDataDisplayMode getActiveRasterLayerDataDisplayMode() {
        return dataDisplayMode;
    }

    public void setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
        if (mode == dataDisplayMode) return;
        dataDisplayMode = mode;
        if (delegate != null) delegate.onActiveRasterLayerDataDisplayModeChanged(mode);
        updateLoop();
    }

    public int getFrameCount() {
        return frameTimes.length;
    }

    /** The index of the frame shown, -1 without frames. */
    public int getActiveRasterLayerTilesFrame() {
        return frame;
    }

    /** Shows the frame at index; an index outside the frames is ignored. */
    public void setActiveRasterLayerTilesFrame(int index) {
        if (index < 0 || index >= frameTimes.length) return;
        frame = index;
        reportFrame();
        updateLoop();
    }

    public void snapshot(OnWSIMapSnapshotReady callback, Bitmap bitmap) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap target = bitmap != null && bitmap.isMutable() && bitmap.getWidth() == width
                && bitmap.getHeight() == height ? bitmap
                : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        target.eraseColor(view.getMapColor());
        handler.post(() -> callback.onSnapshotReady(target));
    }

    void setPaused(boolean paused) {
        this.paused = paused;
        updateLoop();
    }

    /** Rebuilds the active layer's frames from the current time step and limits, newest shown. */
    private void reloadFrames() {
        if (activeLayer == null) return;
        if (delegate != null) delegate.onDataStartLoading();
        int count = (int) Math.max(1, Math.min(maxFrames, pastLimit / timeStep));
        long newest = System.currentTimeMillis() / timeStep * timeStep;
        frameTimes = new long[count];
        for (int i = 0; i < count; i++) {
            frameTimes[i] = newest - (count - 1 - i) * timeStep;
        }
        loopTimes = new WSIRasterLayerLoopTimes();
        frame = count - 1;
        if (delegate != null) delegate.onActveRasterLayerLoopTimesChanged(loopTimes);
        reportFrame();
        if (delegate != null) delegate.onDataCompleted();
        updateLoop();
    }

    private void reportFrame() {
        if (delegate != null) {
            delegate.onActiveRasterLayerTilesFrameChanged(frame, frameTimes.length, frameTimes[frame],
                    frameTimes[frameTimes.length - 1], loopTimes);
        }
    }

    /** (Re)schedules the next frame while looping, unpaused and with frames; stops otherwise. */
    private void updateLoop() {
        handler.removeCallbacks(nextFrame);
        if (dataDisplayMode != WSIMapRasterLayerDataDisplayMode.LOOPING || paused
                || frameTimes.length == 0 || view.isDestroyed()) {
            return;
        }
        long interval = Math.max(1, loopDuration / frameTimes.length);
        handler.postDelayed(nextFrame,
                frame == frameTimes.length - 1 ? Math.max(interval, dwellNow) : interval);
    }

    private void nextFrame() {
        frame = (frame + 1) % frameTimes.length;
        reportFrame();
        updateLoop();
    }
}
