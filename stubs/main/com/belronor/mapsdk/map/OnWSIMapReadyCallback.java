// Stand-in for the map SDK's OnWSIMapReadyCallback (not served here): told when a map is ready.
package com.belronor.mapsdk.map;

public interface OnWSIMapReadyCallback {
    void onMapReady(WSIMap map);
}
