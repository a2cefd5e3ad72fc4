// Stand-in for the map SDK's WSIMapViewDelegate (not served here): supplies and dismisses the callout
// view for tapped features.
package com.belronor.mapsdk.map;

import android.view.View;

public interface WSIMapViewDelegate {
    View onOpenGeoCalloutView(WSIMapView mapView, WSIMapCalloutInfoList calloutInfoList, Object layout);

    void onDismissGeoCalloutView(View calloutView, Object layout);
}
