/*
 * Robolectric tests, run by AppRunner with the PlacesGeocoder shadow in place, drive the weather
 * tab end to end and then check its helpers directly. Each test starts from
 * AppHost.returningUser() and ends with the shared places list cleared and AppHost.reset(). Screen
 * tests open NewsTabsActivity through a link path and wait for the current temperature before they
 * act. They then work the screen through view lookups, Compose semantics clicks and direct
 * WeatherViewModel calls, polling with AppHost until the expected text or value appears. Rule
 * tests call WeatherIcons, getTimeStringForTime, the list builders and LocationRepositoryImpl
 * without any screen.
 */
package com.fenbevex.newsapps.weather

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import android.view.View
import android.view.ViewGroup
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.AppRunner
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
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/**
 * The device's geocoder: Robolectric's own shadow answers only the listener forms, while the app
 * calls the blocking ones; this one searches [places] by name and finds the nearest to a point.
 */
@Implements(Geocoder::class)
class PlacesGeocoder {
    /**
     * One list shared by every Geocoder instance, so a test must set it before the app searches,
     * and reset() empties it after each test so places never carry over.
     */
    companion object { var places = listOf<Address>() }

    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> =
        places.filter { it.getAddressLine(0).contains(name, true) }.take(max)

    /**
     * Ranks by flat distance in degrees, nearest first. From 39.7525, -104.9995, Civic Center at
     * 39.7392, -104.9903 is about 0.016 away and comes before Paris. The sort is stable, so ties
     * keep list order; with no places the answer is empty.
     */
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
        places.sortedBy { Math.hypot(it.latitude - lat, it.longitude - lng) }.take(max)
}

/** Weather tab: pages, location, radar, alerts, closings, deep links; then their rules. */
@RunWith(AppRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class WeatherTest {
    /**
     * The text open() waits for, for up to 60 seconds, before any test goes on.
     */
    private val LAFAYETTE = "Current temperature 61° Fahrenheit"
    /**
     * A getter, so the application context is fetched when used rather than when the test object
     * is built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    @Before fun returningUser() = AppHost.returningUser()
    /**
     * Clears the geocoder's shared places first, so the next test starts with no search results.
     */
    @After fun reset() { PlacesGeocoder.places = listOf(); AppHost.reset() }

    /**
     * Returns the activity only once the temperature text shows, so callers can assert on the page
     * straight away.
     */
    private fun open(path: String): NewsTabsActivity =
        AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent(path)).get().also { see(it, LAFAYETTE, 60.0) }

    /** Waits until the screen shows [text]. */
    private fun see(activity: Activity, text: String, seconds: Double = 20.0) = AppHost.check(activity, text, seconds)

    /**
     * Fails with the label itself as the message when AppHost could not tap it.
     */
    private fun tap(activity: Activity, label: String) {
        assertTrue(label, AppHost.tap(activity, label))
    }

    /**
     * Reads the pager's current index and returns the text of the tab at that index; the !! throws
     * when the tab layout has no tab there.
     */
    private fun Activity.pageTitle(): String {
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        return (findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)).getTabAt(pager.currentItem)!!.text.toString()
    }

    private fun address(city: String, state: String, zip: String?, country: String = "US", lat: Double = 39.7525, lng: Double = -104.9995) =
        Address(Locale.US).apply {
            locality = city; adminArea = state; postalCode = zip; countryCode = country
            latitude = lat; longitude = lng; setAddressLine(0, "$city, $state")
        }

    /** Taps the Compose node whose description starts with [label] (the toolbar names the place). */
    private fun tapStarting(activity: Activity, label: String) {
        // Depth-first, pre-order: a node wins if any of its descriptions starts with the label;
        // otherwise the first matching descendant wins. orEmpty covers nodes that have no
        // description.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.startsWith(label) }) node
            else node.children.firstNotNullOfOrNull { find(it) }
        // Searches each visible Compose root in view-tree order; firstNotNullOf throws when no
        // root holds a match, failing the test.
        var target = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        // The described node can sit below the clickable one in the unmerged tree, so this climbs
        // to the nearest ancestor with a click action; parent!! throws if the root is reached
        // first.
        while (target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent!!
        // Invokes the click action directly rather than sending a touch event, then lets the app
        // settle for a second.
        target.config[SemanticsActions.OnClick].action!!()
        AppHost.settle(1.0)
    }

    /**
     * A view that is not VISIBLE hides its whole subtree, so hidden Compose hosts are never
     * searched. A view that is both a root and a group gives itself and then its children's roots.
     */
    private fun roots(v: View): List<RootForTest> = if (v.visibility != View.VISIBLE) emptyList() else
        listOfNotNull(v as? RootForTest) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the given fragments followed, depth-first, by all of their child fragments. This
     * lets tests reach fragments nested inside pager pages.
     */
    private fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }

    // ---- jobs

    @Test
    fun weatherTabShowsPagesForTheStationsFeedAndStory() {
        val activity = open("/weather")
        // Reads tabs 0 to 7 in order; getTabAt!! throws if there are fewer than eight.
        assertEquals(listOf("Today", "Forecast", "Radar", "Daily", "Hourly", "Current", "Closings & Delays", "Weather Alerts"),
            (0 until 8).map { activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(it)!!.text.toString() })
        assertEquals("Today", activity.pageTitle())
        see(activity, "Weather location Lafayette, LA")
        // the forecast story and the daily forecast
        activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        // The page was switched without smooth scrolling, and the story must show before the daily
        // line is checked.
        see(activity, "Cold front brings cooler, drier air this weekend")
        see(activity, "High 66°, low 52°")
    }

    @Test
    fun choosingASearchedUsPlaceReloadsTheFeedForIt() {
        val activity = open("/weather")
        // a place without a postal code near a known point takes that point's zip
        PlacesGeocoder.places = listOf(address("Civic Center", "CO", null, lat = 39.7392, lng = -104.9903),
            address("Paris", "IDF", "75001", "FR", 48.85, 2.35))
        // Matches by prefix because the full description goes on to name the current place.
        tapStarting(activity, "Weather location")
        see(activity, "Showing weather for Lafayette, LA")
        // what the entry field calls for a query of more than 2 characters; non-US places find nothing
        val vm = ViewModelProvider(activity)[WeatherViewModel::class.java]
        // Calls the view model directly instead of typing into the entry field.
        vm.searchForLocationAddress("Paris")
        AppHost.settle(2.0)
        // The shadow does return the "Paris, IDF" address for this query, so an empty result shows
        // the non-US place was dropped.
        assertTrue(vm.locationResults.value.isNullOrEmpty())
        vm.searchForLocationAddress("Civic")
        // Polls until exactly one result, Civic Center, is present.
        assertTrue(AppHost.settleUntil { vm.locationResults.value?.singleOrNull()?.locality == "Civic Center" })
        // what choosing the result calls: the feed reloads for the known point's zip
        vm.setCurrentLocationFromAddress(vm.locationResults.value!!.single())
        assertTrue(AppHost.settleUntil { vm.weatherData.value?.location?.city == "Denver" })
    }

    @Test
    fun currentLocationToggleUsesTheDeviceAndRestoreGoesBackToTheStation() {
        val activity = open("/weather")
        // With a single place, every reverse lookup returns Denver whatever the point.
        PlacesGeocoder.places = listOf(address("Denver", "CO", "80202"))
        tapStarting(activity, "Weather location")
        tap(activity, "Turn current location on")
        // the in-app question, then the system's
        assertTrue(AppHost.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Allow"))
        // Grants the system permission after the in-app dialog was accepted.
        AppHost.answerPermissions(activity, true)
        // Feeds a GPS fix at the same point address() uses by default.
        shadowOf(activity.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.7525; longitude = -104.9995 })
        see(activity, "Weather location Denver, CO")
        tapStarting(activity, "Weather location")
        // The sheet offers a way back labelled with the station's place.
        tap(activity, "Back to Lafayette, LA")
        see(activity, "Weather location Lafayette, LA")
    }

    @Test
    fun radarLinkOpensTheLoopingRadarWithPlayPause() {
        val activity = open("/radar")
        assertEquals("Radar", activity.pageTitle())
        // first() throws if no radar map fragment exists at any depth.
        val map = fragments(activity.supportFragmentManager.fragments).filterIsInstance<WSIMapFragment>().first()
        // A frame-age label such as "5 min ago" must be on screen.
        assertTrue(AppHost.texts(activity).any { it.matches(Regex("\\d+ min ago")) })
        // the page a link opens plays, and the pager's swipe is off (the map takes the drags), as for a tapped tab
        assertTrue(map.isPlaying())
        assertFalse(activity.findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled)
        // Tapping the radar time bar toggles playback, so after a second the map must be stopped.
        activity.findViewById<View>(R.id.linear_layout_radar_time).performClick()
        AppHost.settle(1.0)
        assertFalse(map.isPlaying())
    }

    @Test
    fun alertsLinkListsAlertsAndOpensDetails() {
        val activity = open("/weatheralerts")
        assertEquals("Weather Alerts", activity.pageTitle())
        see(activity, "Dense Fog Advisory")
        see(activity, "Coastal Flood Statement")
        // what the search field calls: areas match by any part of their title, in any case; blank shows all
        val vm = ViewModelProvider(activity)[WeatherViewModel::class.java]
        // Upper case still matches, so case is ignored.
        vm.filterAlerts("VERMILION")
        assertEquals(listOf("Coastal Flood Statement"), vm.filteredAlertsData.value!!.map { it.title })
        vm.filterAlerts(" ")
        // A blank query gives all three alerts, one more than the two waited for above.
        assertEquals(3, vm.filteredAlertsData.value!!.size)
        tap(activity, "Coastal Flood Statement")
        // The started intent is checked for its target and then reused to launch the details
        // screen, so that screen gets the same extras.
        val started = AppHost.nextStarted(activity)!!
        assertEquals(WeatherAlertDetailsActivity::class.java.name, started.component!!.className)
        val details = AppHost.launch(WeatherAlertDetailsActivity::class.java, started).get()
        AppHost.settle(1.0)
        see(details, "Minor flooding of low-lying roads")
    }

    @Test
    fun closingsLinkListsActiveClosings() {
        val activity = open("/closings")
        assertEquals("Closings & Delays", activity.pageTitle())
        see(activity, "Oak Grove Elementary School")
        // The page has already shown its list, so this absence is checked right away rather than
        // waited for.
        assertFalse(AppHost.shows(activity, "Bayou Academy"))
        val vm = ViewModelProvider(activity)[WeatherViewModel::class.java]
        // Lower-case "grove" matches "Oak Grove Elementary School".
        vm.filterClosings("grove")
        assertEquals(listOf("Oak Grove Elementary School"), vm.filteredClosingsData.value!!.map { it.organization.name })
    }

    // ---- rules

    @Test
    fun iconsMapFromTheFeedsUrls() {
        val base = "https://station.example/images/weather/"
        assertEquals(R.drawable.heavydrizzle_day, WeatherIcons.iconResIdFromUrl(base + "daytime/heavydrizzle.png"))
        // With the second argument true, a night URL gives the alternate night drawable.
        assertEquals(R.drawable.heavydrizzle_night_alt, WeatherIcons.iconResIdFromUrl(base + "nighttime/heavydrizzle.png", true))
        assertEquals(R.drawable.lightrain_night, WeatherIcons.iconResIdFromUrl(base + "nighttime/lightrain.png"))
        // An unknown name, or a bare file name without a folder, falls back to clear_day.
        assertEquals(R.drawable.clear_day, WeatherIcons.iconResIdFromUrl(base + "daytime/unknown.png"))
        assertEquals(R.drawable.clear_day, WeatherIcons.iconResIdFromUrl("clear.png"))
        // The type is the file name without folder or extension.
        assertEquals("rain", WeatherIcons.iconTypeFromUrl(base + "daytime/rain.png"))
    }

    @Test
    fun timesAndDatesParse() {
        // Minutes are dropped and the leading zero removed: "09:30 PM" becomes "9 PM", and
        // midnight stays "12 AM".
        assertEquals("9 PM", getTimeStringForTime("09:30 PM"))
        assertEquals("12 AM", getTimeStringForTime("12:00 AM"))
        // Input without minutes makes the parser throw.
        assertTrue(runCatching { getTimeStringForTime("9 PM") }.isFailure)
    }

    @Test
    fun listsInsertAdsAndSearchBars() {
        val alerts = List(11) { WeatherAlert() }
        val items = weatherAlertItems(alerts, alerts)
        assertTrue(items[0] is SearchBarType)
        // With 11 alerts the list is the search bar, 10 alerts, an ad, then the 11th alert: 1 + 11
        // + 1 = 13 items.
        assertTrue(items[11] is AdType)
        assertEquals(13, items.size)
        assertTrue(weatherAlertItems(emptyList(), emptyList()).single() is NoContentType)
        // Alerts present but an empty second list gives exactly two items.
        assertEquals(2, weatherAlertItems(alerts, emptyList()).size)
        val closings = List(3) { OrganizationClosing().withOrg(Organization().withName("x")) }
        val c = closingsAndDelaysItems(closings, closings)
        assertTrue(c.first() is SearchBarType && c.last() is AdType)
        // Three closings give the search bar, three rows and a closing ad: five items.
        assertEquals(5, c.size)
        val days = List(7) { DailyForecast() }
        // With ads on, seven days get an ad at index 5, after the fifth day; three days get the ad
        // at the end.
        assertTrue(dailyForecastWithAds(days, true)[5] is AdType)
        assertTrue(dailyForecastWithAds(days.take(3), true).last() is AdType)
        // With ads off, the list is just the seven days.
        assertEquals(7, dailyForecastWithAds(days, false).size)
    }

    @Test
    fun locationIsStoredAndFallsBackToTheStation() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val station = ConfigLocation().apply { cityState = "Lafayette, LA"; zipCode = "70501"; latitude = "30.2241"; longitude = "-92.0198" }
        val repo = LocationRepositoryImpl(prefs, station)
        // With nothing stored, the repository answers with the station's zip.
        assertEquals("70501", repo.latestLocation().zip)
        repo.setLatestLocation(address("Denver", "CO", "80202"), false)
        // A chosen place is stored with its "city, state" name and zip, and is flagged as a custom
        // address.
        repo.latestLocation().let { assertEquals("Denver, CO", it.displayName); assertEquals("80202", it.zip); assertTrue(it.isCustomAddress) }
        assertFalse(repo.usingCurrentLocation())
        repo.setLatestLocation(address("", "CO", "80202"), true)
        // An empty city gives only the state, with no leading comma.
        assertEquals("CO", repo.latestLocation().displayName)
        assertTrue(repo.usingCurrentLocation())
        // turning the current location off drops it
        repo.setUsingCurrentLocation(false)
        assertEquals("70501", repo.latestLocation().zip)
        // Restoring the station keeps its zip, as after turning current location off.
        repo.restoreStationLocation()
        assertEquals("70501", repo.latestLocation().zip)
    }
}
