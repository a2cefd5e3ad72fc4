/*
 * Embeds a radar map from the WSI map SDK in a fragment and exposes play, pause and frame controls
 * for it. onCreateView sets up the SDK and builds the map view, registering this fragment as both
 * its view delegate and map delegate. When the map reports ready, initWSIMap sets the map style,
 * looping limits and default radar layer, and only then is the host's Delegate told. Lifecycle
 * callbacks are forwarded to the map view, which onDestroyView releases and clears; after that the
 * computed map property is null. Display mode and frame changes from the map are relayed to the
 * Delegate.
 */
package com.fenbevex.newsapps.fragment.weather.radar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.radar.LayerUtil
import com.belronor.mapsdk.map.OnWSIMapViewReadyCallback
import com.belronor.mapsdk.map.WSIMap
import com.belronor.mapsdk.map.WSIMapCalloutInfoList
import com.belronor.mapsdk.map.WSIMapDelegate
import com.belronor.mapsdk.map.WSIMapGeoOverlay
import com.belronor.mapsdk.map.WSIMapOptions
import com.belronor.mapsdk.map.WSIMapRasterLayer
import com.belronor.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.belronor.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.belronor.mapsdk.map.WSIMapType
import com.belronor.mapsdk.map.WSIMapView
import com.belronor.mapsdk.map.WSIMapViewDelegate
import com.belronor.mapsdk.map.WSIRasterLayerLoopTimes
import java.util.concurrent.TimeUnit

private const val CELLULAR_MAX_FRAMES = 6
private const val WIFI_MAX_FRAMES = 12
private const val LOOP_TIME_STEP_MINUTES = 5L
private const val DATA_STEP_DURATION_MINUTES = 5L
private const val MAX_PAST_MINUTES = 60L
private const val MAX_FUTURE_MINUTES = 86L
private const val PLAY_LOOP_TOTAL_SECONDS = 8L
private const val DWELL_NOW_SECONDS = 2L
private const val DWELL_END_SECONDS = 2L
private const val SMOOTH_RASTER_LAYER = "RadarSmooth"

class WSIMapFragment : Fragment(), WSIMapViewDelegate, WSIMapDelegate {

    interface Delegate {
        fun radarFrameChanged(currentFrame: Int, frameCount: Int, frameTime: Long)
        fun playedRadar()
        fun pausedRadar()
        fun connectedToMap(fragment: WSIMapFragment, map: WSIMap?)
    }

    // region Properties
    private var onWSIMapViewReadyCallback = OnWSIMapViewReadyCallback {
        initWSIMap()
        delegate?.connectedToMap(this, map)

        if (!interactionEnabled) {
            it.setOnTouchListener { v, event -> true }
        }
    }
    // endregion

    // region Properties
    var wsiMapView: WSIMapView? = null
    /**
     * Recomputed from wsiMapView on each access, so it is null before onCreateView and after
     * onDestroyView.
     */
    private val map: WSIMap?
        get() =
                this.wsiMapView?.wsiMap

    var delegate: Delegate? = null

    var interactionEnabled = false
    // endregion

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_wsi_map, container, false) as FrameLayout

        // The API key and initBeforeCreate are set up before the WSIMapView is constructed below.
        WSIMapView.setApiKey(requireContext(), requireContext().getString(R.string.twc_sdk_api_key))
        WSIMapView.initBeforeCreate(requireContext())

        val options = WSIMapOptions()
        options.textureMode(false) // force SurfaceView mode

        this.wsiMapView = WSIMapView(requireContext(), options)
        this.wsiMapView?.apply {
            // The delegates and the ready callback are attached before the view is added to the
            // layout.
            setDelegate(this@WSIMapFragment)
            wsiMap.setDelegate(this@WSIMapFragment)
            setOnMapReadyCallback(onWSIMapViewReadyCallback)
            rootView.addView(this)
        }

        return rootView
    }

    override fun onAttach(context: Context) {
        try {
            // Only a host context that implements Delegate is picked up; any other context leaves
            // delegate unchanged, so it can still be assigned from outside.
            delegate = context as Delegate
        } catch (e: ClassCastException) { /* eat exception */
        }
        super.onAttach(context)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Map state is saved only once the map view reports ready.
        wsiMapView?.takeIf { it.isReady }?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        wsiMapView?.onStart()
    }

    override fun onResume() {
        super.onResume()

        wsiMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()

        wsiMapView?.onPause()
    }

    override fun onStop() {
        super.onStop()

        wsiMapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        wsiMapView?.onLowMemory()
    }

    override fun onDestroyView() {
        wsiMapView?.onDestroy()
        // Clearing the reference makes map null, so afterwards playRadar and pauseRadar do nothing
        // and isPlaying returns false.
        wsiMapView = null

        super.onDestroyView()
    }

    private fun initWSIMap() {
        wsiMapView!!.apply {
            val map = this.wsiMap

            this.wsiMap.mapType = WSIMapType.LIGHT

            val mapViewController = this.wsiMapViewController

            // set Radar loop size and limit
            mapViewController.setRasterLayerFrameLoopingLimit(12, 6)
            // Each duration is passed in milliseconds: 5 minutes is 300,000 ms, 8 seconds is 8,000
            // ms and 2 seconds is 2,000 ms.
            mapViewController.setRasterLayerFrameLoopingSpeed(
                    TimeUnit.MINUTES.toMillis(5),
                    TimeUnit.SECONDS.toMillis(8),
                    TimeUnit.SECONDS.toMillis(2),
                    TimeUnit.SECONDS.toMillis(2)
            )

            map.setTimeStepForLooping(TimeUnit.MINUTES.toMillis(5))
            // The 60-minute and 86-minute limits become 3,600,000 ms and 5,160,000 ms.
            map.setTimeLimitsForLooping(
                    TimeUnit.MINUTES.toMillis(60),
                    TimeUnit.MINUTES.toMillis(86)
            )

            setDefaultRasterLayer()
        }
    }

    private fun setDefaultRasterLayer() {
        wsiMapView!!.apply {
            val map = this.wsiMap
            // An already active layer is kept, so the radar layer is chosen only when none is set.
            if (map.activeRasterLayer != null) {
                return
            }

            val layers = map.availableRasterLayers
            // Every layer named RadarSmooth is activated in turn and switched to past time
            // display; if none matches, no active layer is set here.
            for (layer in layers) {
                if (layer.name == "RadarSmooth") {
                    LayerUtil.setActiveRasterLayer(this, layer)
                    map.activeRasterLayerTimeDisplayMode =
                            WSIMapRasterLayerTimeDisplayMode.PAST
                }
            }
        }
    }

    fun playRadar() {
        map?.apply {
            activeRasterLayerDataDisplayMode = WSIMapRasterLayerDataDisplayMode.LOOPING
        }
    }

    fun pauseRadar() {
        map?.apply {
            activeRasterLayerDataDisplayMode = WSIMapRasterLayerDataDisplayMode.STATIC
        }
    }

    private fun setRadarFrame(frameIndex: Int) {
        map?.apply {
            activeRasterLayerTilesFrame = frameIndex
        }
    }

    fun setRadarToLastFrame() {
        // Selects the final frame by index, so with 12 frames this selects frame 11.
        setRadarFrame((map!!.frameCount - 1))
    }

    fun isPlaying(): Boolean {
        // False when the map view is gone; otherwise true only in LOOPING mode.
        return map != null && WSIMapRasterLayerDataDisplayMode.LOOPING == map!!.activeRasterLayerDataDisplayMode
    }
    // endregion

    // region WSIMapDelegate
    override fun onActiveRasterLayerChanged(wsiMapRasterLayer: WSIMapRasterLayer) {
        /* do nothing */
    }

    override fun onActiveRasterLayerDataDisplayModeChanged(displayMode: WSIMapRasterLayerDataDisplayMode) {
        // STATIC reports a pause; any other mode reports play.
        if (WSIMapRasterLayerDataDisplayMode.STATIC === displayMode) {
            delegate!!.pausedRadar()
        } else {
            delegate!!.playedRadar()
        }
    }

    override fun onActiveRasterLayerTilesFrameChanged(
            currentFrame: Int,
            frameCount: Int,
            currentFrameTime: Long,
            unknown: Long,
            mapRasterLayerLoopTimes: WSIRasterLayerLoopTimes?
    ) {
        // Only the frame index, frame count and frame time are passed on; the last two arguments
        // are dropped.
        delegate?.radarFrameChanged(currentFrame, frameCount, currentFrameTime)
    }

    override fun onActiveRasterLayerTilesUpdateFailed(message: String) { /* do nothing */
    }

    override fun onActiveRasterLayerTimeDisplayModeChanged(wsiMapRasterLayerTimeDisplayMode: WSIMapRasterLayerTimeDisplayMode) { /* do nothing */
    }

    override fun onActveRasterLayerLoopTimesChanged(mapRasterLayerLoopTimes: WSIRasterLayerLoopTimes) { /* do nothing */
    }

    override fun onDataCompleted() { /* do nothing */
    }

    override fun onDataFailed(message: String) { /* do nothing */
    }

    override fun onDataStartLoading() { /* do nothing */
    }

    override fun onDismissGeoCalloutView(wsiMapView: View?, layout: Any?) { /* do nothing */
    }

    override fun onGeoOverlayUpdateFailed(wsiMapGeoOverlay: WSIMapGeoOverlay) { /* do nothing */
    }

    override fun onGeoOverlayUpdated(wsiMapGeoOverlay: WSIMapGeoOverlay) { /* do nothing */
    }

    /**
     * Returning null supplies no callout view for the tapped overlay.
     */
    override fun onOpenGeoCalloutView(map: WSIMapView, calloutInfoList: WSIMapCalloutInfoList, layout: Any?): View? = null

    override fun onTimeChanged(timeString: String, secondValue: Long) { /* do nothing */
    }
    // endregion
}
