/*
 * Shows a radar map inside a card that cannot be touched, centred on a weather location with the
 * smooth radar layer in past-time mode. The first bind sets the SDK key, initialises the SDK and
 * adds a map view. Later binds use the mapAdded flag to add, remove or rebuild that view.
 * addMapView calls the view-level onMapReady directly, which sets style and camera and registers
 * for the map-level onMapReady, where the raster layer is chosen. run and onSnapshotReady copy map
 * snapshots into the ImageView.
 */
package com.fenbevex.newsapps.view.weather.today

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.maps.MapView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.utils.radar.LayerUtil
import com.belronor.mapsdk.map.OnWSIMapReadyCallback
import com.belronor.mapsdk.map.OnWSIMapSnapshotReady
import com.belronor.mapsdk.map.OnWSIMapViewReadyCallback
import com.belronor.mapsdk.map.WSIMap
import com.belronor.mapsdk.map.WSIMapCalloutInfoList
import com.belronor.mapsdk.map.WSIMapOptions
import com.belronor.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.belronor.mapsdk.map.WSIMapType
import com.belronor.mapsdk.map.WSIMapView
import com.belronor.mapsdk.map.WSIMapViewDelegate
import com.belronor.mapsdk.utils.WCameraPosition

private const val LAYER_SMOOTH_RADAR = "RadarSmooth"

class WeatherTodayRadarViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view),
                                                                           WSIMapViewDelegate,
                                                                           OnWSIMapViewReadyCallback,
                                                                           MapView.OnDidFinishRenderingMapListener,
                                                                           OnWSIMapReadyCallback, Runnable,
                                                                           OnWSIMapSnapshotReady {

    private val mapImage = view.findViewById<ImageView>(R.id.map_image)
    private val mapContainer = view.findViewById<CardView>(R.id.map_container)
    /**
     * Latest snapshot bitmap. run() reads it, so onSnapshotReady must have assigned it before
     * run() is invoked.
     */
    private lateinit var mapBitmap: Bitmap
    private lateinit var weatherLocation: WeatherLocation
    /**
     * Whether mapView is currently attached to mapContainer; bind compares this with the requested
     * flag.
     */
    private var isMapViewAdded = false
    private lateinit var mapView: WSIMapView
    /**
     * Set after the first bind, so the API key and pre-create init happen once per holder.
     */
    private var once = false
    private val defaultMapZoomLevel = 8.9

    /**
     * The first call always adds a map, whatever mapAdded says. After that: (requested true,
     * attached false) adds; (false, true) removes; (true, true) rebuilds; (false, false) does
     * nothing.
     */
    fun bind(data: WeatherLocation, mapAdded: Boolean) {
        // Stored before any map view is created, because onMapReady reads it for the camera.
        weatherLocation = data

        if (!once) {
            WSIMapView.setApiKey(context, context.getString(R.string.twc_sdk_api_key))
            WSIMapView.initBeforeCreate(context)
            addMapView()
            once = true
        } else if (mapAdded && !isMapViewAdded) {
            addMapView()
        } else if (!mapAdded && isMapViewAdded) {
            removeMapView()
        } else if (mapAdded) {
            // A fresh view makes onMapReady centre the camera on the newly bound location.
            removeMapView()
            addMapView()
        }
    }

    override fun onOpenGeoCalloutView(view: WSIMapView, featureInfo: WSIMapCalloutInfoList, layout: Any?): View? {
        return null
    }

    override fun onDismissGeoCalloutView(calloutView: View?, layout: Any?) {
    }

    /**
     * Uses the light style and zoom 8.9 at weatherLocation.latLng. Registering this holder as the
     * map's ready callback defers layer selection until the layers exist.
     */
    override fun onMapReady(mapView: WSIMapView) {
        mapView.addOnDidFinishRenderingMapListener(this)
        val theMap = mapView.wsiMap
        theMap.mapType = WSIMapType.LIGHT
        val position = WCameraPosition.newLatLngZoom(weatherLocation.latLng, defaultMapZoomLevel)
        theMap.moveCamera(position)
        mapView.wsiMap.setOnMapReadyCallback(this)
    }

    override fun onDidFinishRenderingMap(fully: Boolean) {
    }

    override fun onMapReady(wsiMap: WSIMap) {
        // Setting the delegate again keeps it attached to the current mapView, which a rebuild
        // replaces.
        mapView.setDelegate(this)
        // The map offers its raster layers only once it is ready.
        setDefaultRasterLayer(mapView)
    }

    /**
     * Takes a snapshot into mapBitmap at once. One second later it takes another, but only if the
     * map reports ready.
     */
    override fun run() {
        mapView.wsiMap.snapshot(this, mapBitmap)

        // Take the snapshot once more after a short delay, if the map is ready by then.
        mapView.postDelayed({
                                if (mapView.wsiMap.isReady) {
                                    mapView.wsiMap.snapshot(this, mapBitmap)
                                }
                            }, 1000L)
    }

    private fun setMapImage(mapImageDrawable: Drawable) {
        mapImage.setImageDrawable(mapImageDrawable)
    }

    override fun onSnapshotReady(bitmap: Bitmap) {
        // Kept so the next run() passes it back to snapshot; the image is shown only once the map
        // is ready.
        mapBitmap = bitmap
        if (mapView.wsiMap.isReady) {
            setMapImage(BitmapDrawable(mapContainer.resources, mapBitmap))
        }
    }

    private fun setDefaultRasterLayer(mapView: WSIMapView) {
        val theMap = mapView.wsiMap

        // A layer already active is left alone. Otherwise every available layer is scanned, and
        // any named RadarSmooth is activated with past-time display.
        if (theMap.activeRasterLayer == null) {
            for (rasterLayer in theMap.availableRasterLayers) {
                if (rasterLayer.name == LAYER_SMOOTH_RADAR) {
                    LayerUtil.setActiveRasterLayer(mapView, rasterLayer)
                    theMap.setActiveRasterLayerTimeDisplayMode(
                        WSIMapRasterLayerTimeDisplayMode.PAST)
                }
            }
        }
    }

    private fun addMapView() {
        val options = WSIMapOptions()
        // Texture mode is turned on before the view is constructed, because the options are passed
        // to the constructor.
        options.textureMode(true)
        val wsiMapView = WSIMapView(context, options)
        wsiMapView.setDelegate(this)
        mapView = wsiMapView
        mapContainer.addView(wsiMapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                  FrameLayout.LayoutParams.MATCH_PARENT))
        // Consume all touches so the map cannot be moved here
        wsiMapView.setOnTouchListener { _, _ ->
            true
        }
        // Calling the view-level ready handler straight away sets the camera and style as soon as
        // the view exists.
        onMapReady(wsiMapView)
        isMapViewAdded = true
    }

    private fun removeMapView() {
        mapContainer.removeView(mapView)
        // Destroying after detaching releases the map; the next addMapView always builds a new
        // WSIMapView.
        mapView.onDestroy()
        isMapViewAdded = false
    }
}
