package com.fenbevex.newsapps.weather

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import android.view.View
import android.view.ViewGroup
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.weather.alerts.WeatherAlertDetailsActivity
import com.fenbevex.newsapps.fragment.weather.radar.WSIMapFragment
import com.fenbevex.newsapps.model.closings.Organization
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.model.configuration.v3.Location as ConfigLocation
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.repository.weather.LocationRepositoryImpl
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.NoContentType
import com.fenbevex.newsapps.view.weather.SearchBarType
import com.fenbevex.newsapps.view.weather.alerts.weatherAlertItems
import com.fenbevex.newsapps.view.weather.closings.closingsAndDelaysItems
import com.fenbevex.newsapps.view.weather.daily.dailyForecastWithAds
import com.fenbevex.newsapps.view.weather.getTimeStringForTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The device's geocoder: Robolectric's own shadow answers only the listener forms, while the app
 * calls the blocking ones; this one searches [places] by name and finds the nearest to a point.
 */
@Implements(Geocoder::class)
class PlacesGeocoder {
    companion object { var places = listOf<Address>() }

    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> =
        places.filter { it.getAddressLine(0).contains(name, true) }.take(max)

    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
        places.sortedBy { Math.hypot(it.latitude - lat, it.longitude - lng) }.take(max)
}

/** Weather tab (issue 7): pages, location, radar, alerts, closings, deep links; then their rules. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class WeatherTest {
    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    @Before fun returningUser() = AppHost.returningUser()
    @After fun reset() { PlacesGeocoder.places = listOf(); AppHost.reset() }

    private fun open(path: String): NewsTabsActivity =
        AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent(path)).get().also { see(it, "Weather location Lafayette, LA", 60.0) }

    /** Waits until the screen shows [text]. */
    private fun see(activity: Activity, text: String, seconds: Double = 20.0) {
        val ok = AppHost.settleUntil(seconds) { AppHost.shows(activity, text) }
        if (!ok) { println("DIAG $text: " + AppHost.texts(activity)); AppHost.screenshot(activity, java.io.File("target/w-${text.take(8)}.png")) }
        assertTrue(text, ok)
    }

    private fun tap(activity: Activity, label: String) {
        val ok = AppHost.tap(activity, label)
        if (!ok) println("DIAG tap $label: " + AppHost.texts(activity))
        assertTrue(label, ok)
    }

    private fun Activity.pageTitle(): String {
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        return (findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)).getTabAt(pager.currentItem)!!.text.toString()
    }

    private fun address(city: String, state: String, zip: String?, country: String = "US", lat: Double = 39.7525, lng: Double = -104.9995) =
        Address(Locale.US).apply {
            locality = city; adminArea = state; postalCode = zip; countryCode = country
            latitude = lat; longitude = lng; setAddressLine(0, "$city, $state")
        }

    /** Types [text] into the Compose text field whose placeholder shows [hint]. */
    private fun type(activity: Activity, hint: String, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? {
            val action = node.config.getOrNull(SemanticsActions.SetText)
            if (action != null && texts(node).any { it.contains(hint) }) return node
            return node.children.firstNotNullOfOrNull { find(it) }
        }
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest && v.isShown) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        val node = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        AppHost.settle(1.0)
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty() +
            node.children.flatMap { texts(it) }

    private fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }

    // ---- jobs

    @Test
    fun weatherTabShowsPagesForTheStationAndTodayButtonsSwitchPages() {
        val activity = open("/weather")
        assertEquals(listOf("Today", "Forecast", "Radar", "Daily", "Hourly", "Current", "Closings & Delays", "Weather Alerts"),
            (0 until 8).map { activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(it)!!.text.toString() })
        assertEquals("Today", activity.pageTitle())
        see(activity, "Lafayette, LA")
        tap(activity, "Hourly forecast Button")
        assertEquals("Hourly", activity.pageTitle())
        activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        AppHost.settle(2.0)
        see(activity, "Current conditions")
    }

    @Test
    fun choosingASearchedUsPlaceReloadsTheFeedForIt() {
        val activity = open("/weather")
        // a place without a postal code near a known point takes that point's zip
        PlacesGeocoder.places = listOf(address("Civic Center", "CO", null, lat = 39.7392, lng = -104.9903),
            address("Paris", "IDF", "75001", "FR", 48.85, 2.35))
        tap(activity, "Weather location Lafayette, LA")
        type(activity, "City, state or ZIP code", "Paris")
        AppHost.settle(2.0)
        assertFalse(AppHost.texts(activity).any { it.endsWith("double tap to select") })
        type(activity, "Paris", "Civic")
        see(activity, "Civic Center, CO, double tap to select")
        tap(activity, "Civic Center, CO, double tap to select")
        see(activity, "Weather location Denver, CO")
    }

    @Test
    fun currentLocationToggleUsesTheDeviceLocation() {
        val activity = open("/weather")
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("seen_location_dialog", true).commit()
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        PlacesGeocoder.places = listOf(address("Denver", "CO", "80202"), address("Paris", "IDF", "75001", "FR", 48.85, 2.35))
        tap(activity, "Weather location Lafayette, LA")
        tap(activity, "Turn current location on")
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.7525; longitude = -104.9995 })
        see(activity, "Weather location Denver, CO")
        // back to the station's location
        tap(activity, "Weather location Denver, CO")
        tap(activity, "Back to Lafayette, LA")
        see(activity, "Weather location Lafayette, LA")
    }

    @Test
    fun radarLinkOpensTheLoopingRadarWithPlayPause() {
        val activity = open("/radar")
        assertEquals("Radar", activity.pageTitle())
        val map = fragments(activity.supportFragmentManager.fragments).filterIsInstance<WSIMapFragment>().first()
        assertTrue(AppHost.texts(activity).any { it.matches(Regex("\\d+ min ago")) })
        val playing = map.isPlaying()
        activity.findViewById<View>(R.id.linear_layout_radar_time).performClick()
        AppHost.settle(1.0)
        assertNotEquals(playing, map.isPlaying())
    }

    @Test
    fun alertsLinkListsAlertsSearchesAndOpensDetails() {
        val activity = open("/weatheralerts")
        assertEquals("Weather Alerts", activity.pageTitle())
        see(activity, "Dense Fog Advisory")
        see(activity, "Coastal Flood Statement")
        type(activity, "County or area name", "verm")
        assertFalse(AppHost.shows(activity, "Dense Fog Advisory"))
        tap(activity, "Coastal Flood Statement")
        val started = AppHost.nextStarted(activity)!!
        assertEquals(WeatherAlertDetailsActivity::class.java.name, started.component!!.className)
        val details = AppHost.launch(WeatherAlertDetailsActivity::class.java, started).get()
        AppHost.settle(1.0)
        see(details, "Minor flooding of low-lying roads")
    }

    @Test
    fun closingsLinkListsActiveClosingsAndSearches() {
        val activity = open("/closings")
        assertEquals("Closings & Delays", activity.pageTitle())
        see(activity, "Oak Grove Elementary School")
        assertFalse(AppHost.shows(activity, "Bayou Academy"))
        type(activity, "Organization name", "LIBRARY")
        see(activity, "Northside Library")
        assertFalse(AppHost.shows(activity, "Oak Grove Elementary School"))
    }

    // ---- rules

    @Test
    fun iconsMapFromTheFeedsUrls() {
        val base = "https://station.example/images/weather/"
        assertEquals(R.drawable.heavydrizzle_day, WeatherIcons.iconResIdFromUrl(base + "daytime/heavydrizzle.png"))
        assertEquals(R.drawable.heavydrizzle_night_alt, WeatherIcons.iconResIdFromUrl(base + "nighttime/heavydrizzle.png", true))
        assertEquals(R.drawable.lightrain_night, WeatherIcons.iconResIdFromUrl(base + "nighttime/lightrain.png"))
        assertEquals(R.drawable.clear_day, WeatherIcons.iconResIdFromUrl(base + "daytime/unknown.png"))
        assertEquals(R.drawable.clear_day, WeatherIcons.iconResIdFromUrl("clear.png"))
        assertEquals("rain", WeatherIcons.iconTypeFromUrl(base + "daytime/rain.png"))
    }

    @Test
    fun timesAndDatesParse() {
        assertEquals("9 PM", getTimeStringForTime("09:30 PM"))
        assertEquals("12 AM", getTimeStringForTime("12:00 AM"))
        assertTrue(runCatching { getTimeStringForTime("9 PM") }.isFailure)
    }

    @Test
    fun listsInsertAdsAndSearchBars() {
        val alerts = List(11) { WeatherAlert() }
        val items = weatherAlertItems(alerts, alerts)
        assertTrue(items[0] is SearchBarType)
        assertTrue(items[11] is AdType)
        assertEquals(13, items.size)
        assertTrue(weatherAlertItems(emptyList(), emptyList()).single() is NoContentType)
        assertEquals(2, weatherAlertItems(alerts, emptyList()).size)
        val closings = List(3) { OrganizationClosing().withOrg(Organization().withName("x")) }
        val c = closingsAndDelaysItems(closings, closings)
        assertTrue(c.first() is SearchBarType && c.last() is AdType)
        assertEquals(5, c.size)
        val days = List(7) { DailyForecast() }
        assertTrue(dailyForecastWithAds(days, true)[5] is AdType)
        assertTrue(dailyForecastWithAds(days.take(3), true).last() is AdType)
        assertEquals(7, dailyForecastWithAds(days, false).size)
    }

    @Test
    fun locationIsStoredAndFallsBackToTheStation() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val station = ConfigLocation().apply { cityState = "Lafayette, LA"; zipCode = "70501"; latitude = "30.2241"; longitude = "-92.0198" }
        val repo = LocationRepositoryImpl(prefs, station)
        assertEquals("70501", repo.latestLocation().zip)
        repo.setLatestLocation(address("Denver", "CO", "80202"), false)
        repo.latestLocation().let { assertEquals("Denver, CO", it.displayName); assertEquals("80202", it.zip); assertTrue(it.isCustomAddress) }
        assertFalse(repo.usingCurrentLocation())
        repo.setLatestLocation(address("", "CO", "80202"), true)
        assertEquals("CO", repo.latestLocation().displayName)
        assertTrue(repo.usingCurrentLocation())
        // turning the current location off drops it
        repo.setUsingCurrentLocation(false)
        assertEquals("70501", repo.latestLocation().zip)
        repo.restoreStationLocation()
        assertEquals("70501", repo.latestLocation().zip)
    }
}
