/*
 * Hosts the weather tab: a ViewPager2 of segment pages whose order is fixed by titles in onCreate,
 * a TabLayout bound to it, a Compose toolbar and a container for a location-entry child fragment.
 * Child pages are recorded through refFragment when the adapter reports them and when the view is
 * created. The tracked page is told it is visible or hidden as the selection changes and as the
 * whole tab is shown or hidden. Location permission requests and answers go between the
 * WeatherViewModel and the LocationPermissionHandler methods here. Deep links and Today-page
 * callbacks jump the pager to a segment by its title's index, so titles must be set in onCreate
 * before onViewCreated builds the adapter.
 */
package com.fenbevex.newsapps.fragment.weather

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.databinding.FragmentSegmentedWeatherTabBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.newstabs.ActiveFragment
import com.fenbevex.newsapps.fragment.weather.adapter.WeatherFragmentStateAdapter
import com.fenbevex.newsapps.model.weather.WeatherPage
import com.fenbevex.newsapps.model.weather.WeatherSegments
import com.fenbevex.newsapps.utils.dialog.NewsAppAlertDialog
import com.fenbevex.newsapps.utils.newstabs.TabUtils
import com.fenbevex.newsapps.utils.weather.LocationPermissionHandler
import com.fenbevex.newsapps.utils.weather.WeatherDeepLinkHelper
import com.fenbevex.newsapps.view.weather.WeatherToolbar
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

private const val LOCATION_PERMISSION_REQUEST_CODE = 150
private const val TAB_CD_FORMAT = "%s Tab"

class SegmentedWeatherTabFragment : BaseFragment(), ActiveFragment, LocationPermissionHandler,
    WeatherFragmentStateAdapter.Listener, WeatherTodayViewDelegate {

    /**
     * The selected page that was last given onVisible(true); null when the selected segment maps
     * to no tracked page, such as Today, Daily, Hourly, Current or Alerts.
     */
    private var page: WeatherPage? = null
    private var _viewBinding: FragmentSegmentedWeatherTabBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _viewBinding is null.
     */
    private val viewBinding get() = _viewBinding!!

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var toolbarComposeView: ComposeView
    private lateinit var enterWeatherLocationContainer: FrameLayout
    private lateinit var weatherTabContainer: CoordinatorLayout

    /**
     * Set by refFragment only once the adapter has made the page or the child manager holds it, so
     * every use of these references goes through a null-safe call.
     */
    var weatherTodayFragment: WeatherTodayFragment? = null
    var weatherRadarFragment: WeatherRadarFragment? = null
    var weatherForecastFragment: WeatherForecastFragment2? = null
    private var weatherHourlyFragment: WeatherHourlyFragment? = null
    private var weatherDailyFragment: WeatherDailyFragment? = null
    private var weatherCurrentDetailsFragment: WeatherCurrentFragment? = null
    var weatherClosingsDelaysFragment: WeatherClosingsDelaysFragment? = null
    private var weatherAlertsFragment: WeatherAlertsFragment? = null
    private var weatherLocationFragment: WeatherLocationFragment? = null

    private val viewModel by activityViewModels<WeatherViewModel>()

    private var currentDialog: MaterialDialog? = null
    private val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Position in this list is the pager position, and each segment is found with indexOf on its
     * tabTitle, which gives -1 for a segment that was not added.
     */
    private var titles = listOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With closings enabled there are eight tabs, Today at 0 through Closings at 6 and Alerts
        // at 7; with closings disabled Alerts moves to 6.
        val newTabs = arrayListOf<WeatherSegments>().apply {
            add(WeatherSegments.TODAY)
            add(WeatherSegments.FORECAST)
            add(WeatherSegments.RADAR)
            add(WeatherSegments.DAILY)
            add(WeatherSegments.HOURLY)
            add(WeatherSegments.CURRENT)
            if (configuration.closings.enabled) {
                add(WeatherSegments.CLOSINGS_AND_DELAYS)
            }
            add(WeatherSegments.WEATHERALERTS)
        }
        titles = newTabs.map { it.tabTitle }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _viewBinding = FragmentSegmentedWeatherTabBinding.inflate(inflater, container, false)
        // appBar belongs to the base fragment and is assigned here so expandAppBar can collapse
        // it.
        appBar = viewBinding.appBar
        toolbarComposeView = viewBinding.composeViewToolbar
        tabLayout = viewBinding.tabLayout
        viewPager = viewBinding.viewPager
        enterWeatherLocationContainer = viewBinding.containerEnterWeatherLocation
        weatherTabContainer = viewBinding.coordinatorWeatherTabContainer
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarComposeView.setContent {
            WeatherToolbar(fragment = this, viewModel = viewModel)
        }
        // The adapter gets its own mutable copy of titles, and setting listener to this makes each
        // page it creates come back through onCreateFragment.
        val weatherFragmentStateAdapter = WeatherFragmentStateAdapter(
            fragment = this,
            adUnitId = configuration.fullAdUnitId,
            titles = titles.toMutableList(),
            viewPager = viewPager,
            appBarOffsetListeners = appBarOffsetListeners
        ).also { it.listener = this }
        // A limit of one less than the page count keeps every page alive once made; with eight
        // titles the limit is seven.
        viewPager.offscreenPageLimit = titles.size - 1
        viewPager.adapter = weatherFragmentStateAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Re-enables swiping on each selection, then hides the old page before the new one is
            // picked and shown.
            override fun onPageSelected(position: Int) {
                viewPager.isUserInputEnabled = true
                page?.onVisible(false, fromNewsTab = false, viewPager = viewPager)
                // Only Forecast, Radar and Closings map to a page; moving from Radar to Daily
                // hides Radar and leaves page null.
                page = when (titles[position]) {
                    WeatherSegments.FORECAST.tabTitle -> weatherForecastFragment
                    WeatherSegments.RADAR.tabTitle -> weatherRadarFragment
                    WeatherSegments.CLOSINGS_AND_DELAYS.tabTitle -> weatherClosingsDelaysFragment
                    else -> null
                }
                page?.onVisible(true, fromNewsTab = false, viewPager = viewPager)
                // The Today fragment's radar state is true only while Today or Forecast is
                // selected.
                weatherTodayFragment?.radarMapAddedState?.value =
                    titles[position] == WeatherSegments.TODAY.tabTitle || titles[position] == WeatherSegments.FORECAST.tabTitle
            }
        })
        // Each tab shows its title and reads it followed by " Tab" as its content description.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = titles[position]
            tab.contentDescription = "%s Tab".format(titles[position])
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) = TabUtils.unboldText(requireContext(), tab)
            override fun onTabSelected(tab: TabLayout.Tab) = TabUtils.boldText(requireContext(), tab)
        })
        // Pages the child manager already holds are referenced again here, and the Today page gets
        // this as its delegate.
        childFragmentManager.fragments.forEach {
            refFragment(it)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            150 -> {
                // Results follow the order of locationPermissions, fine then coarse; either one
                // granted counts as granted, and an empty or shorter result array counts as
                // denied.
                val granted = grantResults.isEmpty().not()
                        && grantResults.size >= 2
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults[1] == PackageManager.PERMISSION_GRANTED)
                viewModel.wasGrantedSystemPermission(granted)
            }
        }
    }

    /**
     * True only when neither fine nor coarse location is granted, so coarse alone is enough.
     */
    override fun needsLocationPermission(): Boolean {
        return PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) && PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    override fun requestLocationPermission() {
        requestPermissions(locationPermissions, 150)
    }

    /**
     * Any open dialog is dismissed first so currentDialog holds at most one; the buttons pass the
     * user's choice to the view model.
     */
    override fun showLocationDialog() {
        dismissCurrentDialog()
        currentDialog = NewsAppAlertDialog.themedDialog(context).apply {
            positiveText(getString(R.string.dialog_current_location_positive_text))
            onPositive { _, _ -> viewModel.acceptedLocationPermissions() }
            negativeText(getString(R.string.dialog_current_location_negative_text))
            onNegative { _, _ -> viewModel.deniedLocationPermissions() }
            title(getString(R.string.dialog_current_location_title))
            content(getString(R.string.dialog_current_location_body))
        }.show()
    }

    private fun dismissCurrentDialog() {
        currentDialog?.dismiss()
        currentDialog = null
    }

    fun showEnterLocationFragment() {
        // Only when accessibility is enabled is the tab container hidden behind the location
        // entry; hideEnterLocationFragment shows it again under the same condition.
        if (requireBaseActivity().isAccessibilityEnabled) weatherTabContainer.visibility = View.GONE
        // A new instance replaces whatever the location container holds.
        weatherLocationFragment = WeatherLocationFragment.create()
        weatherLocationFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.container_enter_weather_location, it).commit()
        }
    }

    fun hideEnterLocationFragment() {
        if (requireBaseActivity().isAccessibilityEnabled) weatherTabContainer.visibility = View.VISIBLE
        weatherLocationFragment?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        weatherLocationFragment = null
    }

    /**
     * Expanding only shows the tabs and does not expand the app bar; collapsing does so without
     * animation and hides the tabs.
     */
    fun expandAppBar(expand: Boolean = true) {
        if (expand) {
            tabLayout.visibility = View.VISIBLE
        } else {
            appBar?.setExpanded(false, false)
            tabLayout.visibility = View.GONE
        }
    }

    override fun onCreateFragment(fragment: Fragment) {
        refFragment(fragment)
        // A link selects its page before the pager has made it, so onPageSelected found no page:
        // the page is told it is visible when it is resumed as the selected one, as a tapped tab's is.
        if (fragment is WeatherPage) fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // The observer stays registered for the fragment's life and runs on every resume,
                // but only claims page while no page is tracked.
                if (page == null) {
                    page = fragment
                    fragment.onVisible(true, fromNewsTab = false, viewPager = viewPager)
                }
            }
        })
    }

    /**
     * Fragment types not listed are ignored; the Today fragment also gets this as its delegate so
     * its onView callbacks land here.
     */
    private fun refFragment(fragment: Fragment) {
        when (fragment) {
            is WeatherTodayFragment -> {
                weatherTodayFragment = fragment
                fragment.delegate = this
            }
            is WeatherForecastFragment2 -> weatherForecastFragment = fragment
            is WeatherRadarFragment -> weatherRadarFragment = fragment
            is WeatherHourlyFragment -> weatherHourlyFragment = fragment
            is WeatherDailyFragment -> weatherDailyFragment = fragment
            is WeatherCurrentFragment -> weatherCurrentDetailsFragment = fragment
            is WeatherClosingsDelaysFragment -> weatherClosingsDelaysFragment = fragment
            is WeatherAlertsFragment -> weatherAlertsFragment = fragment
        }
    }

    /**
     * Jumps without smooth scrolling; onPageSelected then updates page and visibility.
     */
    override fun onViewHourlyForecast() {
        viewPager.setCurrentItem(titles.indexOf(WeatherSegments.HOURLY.tabTitle), false)
    }

    override fun onViewForecast() {
        viewPager.setCurrentItem(titles.indexOf(WeatherSegments.FORECAST.tabTitle), false)
    }

    override fun onViewInteractiveRadar() {
        viewPager.setCurrentItem(titles.indexOf(WeatherSegments.RADAR.tabTitle), false)
    }

    override fun onViewDailyForecast() {
        viewPager.setCurrentItem(titles.indexOf(WeatherSegments.DAILY.tabTitle), false)
    }

    override fun onViewAllCurrentDetails() {
        viewPager.setCurrentItem(titles.indexOf(WeatherSegments.CURRENT.tabTitle), false)
    }

    /**
     * With closings disabled indexOf gives -1, which ViewPager2 clamps to position 0, the Today
     * page.
     */
    override fun onViewClosings() {
        viewPager.setCurrentItem(titles.indexOf(WeatherSegments.CLOSINGS_AND_DELAYS.tabTitle), false)
    }

    override fun onViewWeatherAlerts() {
        viewPager.setCurrentItem(titles.indexOf(WeatherSegments.WEATHERALERTS.tabTitle), false)
    }

    /**
     * The deep-link jump runs before the location question and before the current page is told the
     * tab is visible.
     */
    override fun show() {
        requireBaseActivity().title = getString(R.string.weather_tab_title)
        processDeepLink()
        viewModel.askAboutCurrentLocation(this)
        // fromNewsTab = true tells the current page the whole tab was shown, even though its
        // selection did not change.
        page?.onVisible(true, fromNewsTab = true, viewPager = viewPager)
    }

    override fun hide() {
        page?.onVisible(false, fromNewsTab = true, viewPager = viewPager)
    }

    fun processDeepLink() {
        // Only closings, radar and alerts links move the pager; other types leave the selection
        // unchanged.
        when (WeatherDeepLinkHelper.getDeeplinkType()) {
            WeatherDeepLinkHelper.Type.CLOSINGS -> {
                onViewClosings()
            }
            WeatherDeepLinkHelper.Type.RADAR -> {
                onViewInteractiveRadar()
            }
            WeatherDeepLinkHelper.Type.WEATHER_ALERTS -> {
                onViewWeatherAlerts()
            }
            else -> {}
        }
    }

    override fun scrollToTop() {
        super.scrollToTop()
        // Each segment's index is looked up afresh; a disabled Closings segment has index -1,
        // which never equals currentItem, so its branch never runs.
        val currentPosition = viewPager.currentItem
        if (currentPosition == titles.indexOf(WeatherSegments.TODAY.tabTitle)) {
            weatherTodayFragment?.scrollToTop()
        } else if (currentPosition == titles.indexOf(WeatherSegments.FORECAST.tabTitle)) {
            weatherForecastFragment?.scrollToTop()
        } else if (currentPosition == titles.indexOf(WeatherSegments.RADAR.tabTitle)) {
            // The radar tab has nothing to scroll
        } else if (currentPosition == titles.indexOf(WeatherSegments.DAILY.tabTitle)) {
            weatherDailyFragment?.scrollToTop()
        } else if (currentPosition == titles.indexOf(WeatherSegments.HOURLY.tabTitle)) {
            weatherHourlyFragment?.scrollToTop()
        } else if (currentPosition == titles.indexOf(WeatherSegments.CURRENT.tabTitle)) {
            weatherCurrentDetailsFragment?.scrollToTop()
        } else if (currentPosition == titles.indexOf(WeatherSegments.CLOSINGS_AND_DELAYS.tabTitle)) {
            weatherClosingsDelaysFragment?.scrollToTop()
        } else if (currentPosition == titles.indexOf(WeatherSegments.WEATHERALERTS.tabTitle)) {
            weatherAlertsFragment?.scrollToTop()
        }
    }
}
