// Stand-in for the map SDK's WSIMapView (not served here): a plain FrameLayout filled with one solid
// colour. Shortly after creation (on the main thread) it becomes ready: its map gets its layers, then
// the view and map ready callbacks and the Mapbox "finished rendering" listeners are called.
package com.belronor.mapsdk.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.maps.MapView;

import java.util.ArrayList;
import java.util.List;

public class WSIMapView extends android.widget.FrameLayout {

    private static final int MAP_COLOR = 0xFFB8D4E3;

    private static String apiKey;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WSIMap map = new WSIMap(this);
    private final WSIMapViewController controller = new WSIMapViewController(map);
    private final List<MapView.OnDidFinishRenderingMapListener> renderListeners = new ArrayList<>();
    private final WSIMapOptions options;
    private WSIMapViewDelegate delegate;
    private OnWSIMapViewReadyCallback readyCallback;
    private boolean ready;
    private boolean destroyed;

    public WSIMapView(Context context, WSIMapOptions options) {
        super(context);
        this.options = options;
        setBackgroundColor(MAP_COLOR);
        handler.post(this::becomeReady);
    }

    public static void setApiKey(Context context, String key) {
        apiKey = key;
    }

    /** The stand-in has nothing to prepare before a view is made. */
    public static void initBeforeCreate(Context context) {
    }

    private void becomeReady() {
        if (destroyed) return;
        ready = true;
        map.onReady();
        if (readyCallback != null) readyCallback.onMapReady(this);
        for (MapView.OnDidFinishRenderingMapListener listener : renderListeners) {
            listener.onDidFinishRenderingMap(true);
        }
        renderListeners.clear();
    }

    public WSIMap getWsiMap() {
        return map;
    }

    public WSIMapViewController getWsiMapViewController() {
        return controller;
    }

    public boolean isReady() {
        return ready;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    int getMapColor() {
        return MAP_COLOR;
    }

    public void setDelegate(WSIMapViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnMapReadyCallback(OnWSIMapViewReadyCallback callback) {
        readyCallback = callback;
        if (ready) handler.post(() -> callback.onMapReady(this));
    }

    /** Called once the map has rendered (at once, posted, if it already has). */
    public void addOnDidFinishRenderingMapListener(MapView.OnDidFinishRenderingMapListener listener) {
        if (ready) {
            handler.post(() -> listener.onDidFinishRenderingMap(true));
        } else {
            renderListeners.add(listener);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onResume() {
        map.setPaused(false);
    }

    public void onPause() {
        map.setPaused(true);
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        map.setPaused(true);
        handler.removeCallbacksAndMessages(null);
    }
}
