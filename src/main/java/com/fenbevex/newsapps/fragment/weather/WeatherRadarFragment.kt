/*
 * Hosts a radar map page inside a weather ViewPager2, embedding a WSIMapFragment as a child
 * fragment and acting as its delegate. The map fragment is attached in onViewCreated. Once
 * connectedToMap hands over a WSIMap, the camera centres on the observed weather location or on
 * the configured default, and later location updates move it again. Playback is started and paused
 * by lifecycle callbacks, page visibility changes and taps on the time row, and each change
 * refreshes the play/pause icon. Frame callbacks update a minutes-ago label, and app bar collapse
 * shrinks the map container's bottom margin.
 */
package com.fenbevex.newsapps.fragment.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.databinding.FragmentWeatherRadarBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.weather.radar.WSIMapFragment
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.model.weather.WeatherPage
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import com.belronor.mapsdk.map.WSIMap
import com.belronor.mapsdk.map.WSIMapType
import com.belronor.mapsdk.utils.WCameraPosition
import com.belronor.mapsdk.utils.WLatLng

/**
 * In dp; converted to pixels in onViewCreated and used as the map container's bottom margin when
 * the app bar offset is zero.
 */
private const val INITIAL_BOTTOM_MARGIN = 80f

/**
 * Zoom used for every camera move this fragment makes.
 */
private const val DEFAULT_MAP_ZOOM_LEVEL = 8.9

class WeatherRadarFragment : BaseFragment(), WeatherPage, WSIMapFragment.Delegate, AppBarLayout.OnOffsetChangedListener {
    private var _viewBinding: FragmentWeatherRadarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val viewBinding get() = _viewBinding!!

    private lateinit var mapFragment: WSIMapFragment
    private lateinit var playPauseRadarImage: ImageView
    private lateinit var timeAgoText: TextView
    private lateinit var radarTimeLayout: LinearLayoutCompat
    private lateinit var defaultLatLng: WLatLng
    /**
     * Set once the map fragment is attached, so connectedToMap configures the map only after
     * onViewCreated has run.
     */
    private var created: Boolean = false
    private var currentlyVisibleFrame = 0
    /**
     * Stays null until connectedToMap runs, so updateMapLocation does nothing before then.
     */
    private var wsiMap: WSIMap? = null
    private val viewModel: WeatherViewModel by activityViewModels()
    private var weatherLocation: WeatherLocation? = null
    private var mapFragmentContainer: FrameLayout? = null
    private var mapFragmentInitialBottomMargin = 0
    /**
     * Records that onPause ran, so onResume restarts playback only after a real pause and not on
     * the first resume.
     */
    private var paused = false

    companion object {
        fun create(): WeatherRadarFragment {
            return WeatherRadarFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentWeatherRadarBinding.inflate(inflater, container, false)
        mapFragmentContainer = viewBinding.wsiMapFragmentContainer
        playPauseRadarImage = viewBinding.imagePlayPauseRadar
        timeAgoText = viewBinding.timeAgoTxt
        radarTimeLayout = viewBinding.linearLayoutRadarTime

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultLatLng = WLatLng(configuration.location.latitude.toDouble(), configuration.location.longitude.toDouble())
        setTimeText(System.currentTimeMillis())
        radarTimeLayout.setOnClickListener { playPauseClicked() }
        mapFragment = WSIMapFragment()
        mapFragment.delegate = this
        mapFragment.interactionEnabled = true
        // Replacing into the container means a recreated view gets a fresh map fragment instead of
        // stacking a second one.
        childFragmentManager.beginTransaction().replace(R.id.wsi_map_fragment_container, mapFragment).commit()

        created = true
        // Tied to the view lifecycle, so the observer is removed in onDestroyView; each value is
        // cached for latLng() and moves the camera if the map is connected.
        viewModel.weatherLocation.observe(viewLifecycleOwner) {
            weatherLocation = it
            updateMapLocation(it)
        }
        mapFragmentInitialBottomMargin = Utils.dipToPx(requireContext(), INITIAL_BOTTOM_MARGIN).toInt()
    }

    override fun onPause() {
        super.onPause()
        playRadar(false)
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            // Resumes from the newest frame rather than from where the loop stopped.
            playRadar(true, true)
        }
        paused = false
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _viewBinding = null
    }

    /**
     * Asks the map fragment on every read, so the toggle and icon follow the fragment's own
     * playback state.
     */
    private val radarPlaying: Boolean
        get() {
            return mapFragment.isPlaying()
        }

    private fun playPauseClicked() {
        playRadar(!radarPlaying)
    }

    private fun playRadar(shouldPlay: Boolean, setToLastFrame: Boolean = false) {
        if (shouldPlay) {
            if (setToLastFrame) {
                mapFragment.setRadarToLastFrame()
            }
            mapFragment.playRadar()
        } else {
            mapFragment.pauseRadar()
        }
        updatePlayButtonIcon(shouldPlay)
    }

    private fun updatePlayButtonIcon(isPlaying: Boolean) {
        val playPauseIcon = if (!isPlaying) R.drawable.ic_play_arrow else R.drawable.ic_pause
        playPauseRadarImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), playPauseIcon))
    }

    override fun onDestroy() {
        // The map view is torn down here rather than in onDestroyView, and the reference is
        // cleared so it cannot be destroyed twice.
        mapFragment.wsiMapView?.let {
            it.onDestroy()
            mapFragment.wsiMapView = null
        }
        super.onDestroy()
    }

    override fun playedRadar() {
        // no-op
    }

    override fun pausedRadar() {
        // no-op
    }

    override fun radarFrameChanged(currentFrame: Int, frameCount: Int, frameTime: Long) {
        // Callbacks with no frames are ignored, so the label keeps its previous time.
        if (frameCount <= 0) {
            return
        }
        currentlyVisibleFrame = currentFrame
        setTimeText(frameTime)
    }

    override fun connectedToMap(fragment: WSIMapFragment, wsiMap: WSIMap?) {
        if (created) {
            updatePlayButtonIcon(radarPlaying)
            wsiMap?.setMapType(WSIMapType.LIGHT)
            // Uses the last observed location if one arrived before the map connected, otherwise
            // the configured default.
            wsiMap?.moveCamera(WCameraPosition.newLatLngZoom(latLng(), DEFAULT_MAP_ZOOM_LEVEL))
            this.wsiMap = wsiMap
        }
    }

    private fun updateMapLocation(weatherLocation: WeatherLocation?) {
        weatherLocation ?: return
        wsiMap?.moveCamera(WCameraPosition.newLatLngZoom(weatherLocation.latLng, DEFAULT_MAP_ZOOM_LEVEL))
    }

    private fun latLng(): WLatLng {
        return weatherLocation?.latLng ?: WLatLng(configuration.location.latitude.toDouble(), configuration.location.longitude.toDouble())
    }

    private fun setTimeText(time: Long) {
        val minutesAgo = minutesAgo(time)
        // A frame less than a minute old, or one stamped in the future, gives 0 or less, and the
        // label then shows 1. For example, 90 s ago shows 1, and 30 s ago gives 0, which also
        // shows 1.
        if (minutesAgo > 0) {
            timeAgoText.text = getString(R.string.weather_radar_time_since_format, minutesAgo(time))
        } else {
            timeAgoText.text = getString(R.string.weather_radar_time_since_format, 1)
        }
    }

    private fun minutesAgo(time: Long): Long {
        // Integer division truncates: a difference of 179,999 ms gives 2 minutes.
        return (System.currentTimeMillis() - time) / 1000 / 60
    }

    /**
     * For example, a 160 px initial margin with an offset of -60 gives 100 px, and a fully
     * collapsed 160 px app bar gives 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset will be a negative number when the AppBarLayout begins to disappear
        // so we need to sum this with our initial bottom margin
        updateBottomMargin(mapFragmentInitialBottomMargin + verticalOffset)
    }

    private fun updateBottomMargin(bottomMargin: Int) {
        mapFragmentContainer?.let {
            // The cast assumes the container's parent is a ConstraintLayout and throws otherwise;
            // reassigning layoutParams requests a new layout.
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = bottomMargin
            it.layoutParams = params
        }
    }

    override fun onVisible(visible: Boolean, fromNewsTab: Boolean, viewPager: ViewPager2) {
        if (visible) {
            // Turns off swiping while the radar is shown, so drags pan the map instead of
            // switching pages.
            viewPager.isUserInputEnabled = false
            // Re-centres on the latest location each time the page is shown; nothing happens if
            // there is no location or no connected map yet.
            updateMapLocation(viewModel.weatherLocation.value)
            if (fromNewsTab) {
                viewPager.visibility = View.VISIBLE
            }
        } else if (fromNewsTab) {
            viewPager.visibility = View.GONE
        }
        // Showing the page always restarts playback from the last frame, and hiding it pauses
        // playback.
        playRadar(visible, true)
    }
}
