package com.fenbevex.newsapps.utils.radar

import com.belronor.mapsdk.map.WSIMapRasterLayer
import com.belronor.mapsdk.map.WSIMapView

object LayerUtil {

    /** Makes layer the raster layer the map view's map shows. */
    fun setActiveRasterLayer(mapView: WSIMapView, layer: WSIMapRasterLayer) {
        // Assigning replaces whatever raster layer the map showed before.
        mapView.wsiMap.activeRasterLayer = layer
    }
}
