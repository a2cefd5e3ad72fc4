// Stand-in for the map SDK's WCameraPosition (not served here): where the map camera looks and how
// far it is zoomed.
package com.belronor.mapsdk.utils;

public final class WCameraPosition {

    public final WLatLng target;
    public final double zoom;

    private WCameraPosition(WLatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static WCameraPosition newLatLngZoom(WLatLng target, double zoom) {
        return new WCameraPosition(target, zoom);
    }
}
