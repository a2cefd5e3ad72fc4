// Stand-in for the map SDK's WSIMapGeoOverlay (not served here): a geographic overlay (the stand-in has none).
package com.belronor.mapsdk.map;

public final class WSIMapGeoOverlay {

    WSIMapGeoOverlay() {
    }
}
