// Stand-in for the map SDK's OnWSIMapViewReadyCallback (not served here): told when a map view is ready.
package com.belronor.mapsdk.map;

public interface OnWSIMapViewReadyCallback {
    void onMapReady(WSIMapView mapView);
}
