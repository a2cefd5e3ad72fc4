/*
 * Backs the weather screen with LiveData. refreshData takes a location and forecast pair from the
 * weather feed repository and publishes the location, the forecast, the toolbar temperature and
 * icon, and the loading, refresh and error flags. Address search and address resolution lead to
 * setCurrentLocationFromZipCode, which stores a matching US address as the latest location and
 * then refreshes. Current-location mode goes through a dialog and permission flow that registers
 * this object with the address update service, whose callbacks trigger refreshes. Closings and
 * alerts each keep a private full list that the filter methods narrow, and all subscriptions are
 * disposed in onCleared.
 */
package com.fenbevex.newsapps.viewmodel.weather

import android.location.Address
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.analytics.HitBuilders
import com.fenbevex.newsapps.model.closings.Organization
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.service.weather.AddressUpdateService
import com.fenbevex.newsapps.utils.weather.LocationPermissionHandler
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList

class WeatherViewModel : BaseViewModel(),
		AddressUpdateService.AddressServiceEventListener
{
	// fetchClosingsAndAlerts resets both to null; nothing else in this class reads or writes them.
	private var closingsIsEmpty: Boolean? = null
	private var weatherAlertsIsEmpty: Boolean? = null

	private var requestingLocationPermission: Boolean = false
	// Set once, on the first successful feed load, to whether the current location was in use, so
	// the next updatedToAddress call skips its refresh; that callback clears it again.
	private var dontRefreshOnAddressUpdateOnce: Boolean = false
	private var updatingLocation: Boolean = false
	private var isRequestingLocation: Boolean = false
	private var locationPermissionHandler: LocationPermissionHandler? =
			null

	// fetchClosings and fetchAlerts check these to use testClosingsData and testAlertsData instead
	// of the repositories; nothing in this class sets them to true.
	private var testAlerts: Boolean = false
	private var testClosings: Boolean = false

	val weatherLocation: MutableLiveData<WeatherLocation> =
			MutableLiveData()

	val weatherData: MutableLiveData<WeatherFeed> =
			MutableLiveData()

	val closingsData: MutableLiveData<List<OrganizationClosing>> =
			MutableLiveData()
	val filteredClosingsData: MutableLiveData<List<OrganizationClosing>> =
			MutableLiveData()
	// Holds the full set from the last fetch. filterClosings always searches this list rather than
	// the filtered LiveData, so an empty query brings back every closing.
	private val closings : MutableList<OrganizationClosing> =
			LinkedList()

	val alertsData: MutableLiveData<List<WeatherAlert>> =
			MutableLiveData()
	var filteredAlertsData: MutableLiveData<List<WeatherAlert>> =
			MutableLiveData()
	private val alerts: MutableList<WeatherAlert> =
			LinkedList()

	val locationResults: MutableLiveData<List<Address>> =
			MutableLiveData()

	var isCurrentLocation: MutableLiveData<Boolean> =
			MutableLiveData()
	var isLocationLoading: MutableLiveData<Boolean> =
			MutableLiveData()
	var isCustomAddress: MutableLiveData<Boolean> =
			MutableLiveData()

	val toolbarWeatherInfo: MutableLiveData<Pair<String, String>> =
			MutableLiveData()
	val refreshing: MutableLiveData<Boolean> =
			MutableLiveData()
	val error: MutableLiveData<Exception> =
			MutableLiveData(null)

	private val disposables: MutableList<Disposable> =
			ArrayList()

	// Guards the one-time assignment in refreshData and is never set back to true.
	private var once: Boolean = true

	// Known coordinates (latitude to longitude) with the postal code to use for them
	private val locationList: Map<Pair<Double, Double>, String> =
			mapOf(
					(39.739235799999996 to -104.99025100000001) to "80202",
					(32.715738 to -117.1610838) to "92101",
					(36.1539816 to -95.99277500000001) to "74103",
					(27.763383 to -82.5436722) to "33602"
			)

	// A manual refresh drives the pull-to-refresh indicator, and any other call drives the
	// location spinner; both callbacks clear both flags.
	fun refreshData(manualRefresh: Boolean = false)
	{
		if(manualRefresh) {
			refreshing.postValue(true)
		} else {
			isLocationLoading.postValue(true)
		}

		// The emitted pair is destructured into the location and the forecast, and the toolbar
		// pair is built from the forecast's current temperature and icon.
		val disposable = weatherFeedRepository.fetch()
				.subscribe({ (weatherLocation, weatherData) ->
								   isCurrentLocation.value =
										   weatherFeedRepository.isUsingCurrentLocation
								   this.weatherLocation.value =
										   weatherLocation
								   isLocationLoading.value = false
								   // A null location posts null here, and the rest of the success
								   // path still runs.
								   isCustomAddress.value =
										   weatherLocation?.isCustomAddress
								   this.weatherData.value =
										   weatherData
								   toolbarWeatherInfo.value =
										   Pair(
												   weatherData.currentConditions.temp,
												   weatherData.currentConditions.icon
										   )
								   // Runs only on the first success. If that load already used the
								   // current location, the address update that follows would
								   // repeat it, so that update is skipped once.
								   if (once) {
									   dontRefreshOnAddressUpdateOnce =
											   weatherFeedRepository.isUsingCurrentLocation
									   once = false
								   }
								   error.value = null
								   refreshing.value = false
							   },
							   {
								   // The original throwable is dropped and replaced by a fixed
								   // message.
								   error.value =
										   Exception("There was an error loading the weather feed")
								   isLocationLoading.value = false
								   refreshing.value = false
							   })
		disposables.add(disposable)
	}

	fun searchForLocationAddress(query: String)
	{
		if (isRequestingLocation)
			return

		// Results replace locationResults on the main thread; an error leaves the previous results
		// in place.
		val disposable = weatherFeedRepository.fetch(query)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
							   locationResults.value =
									   it
							   isRequestingLocation = false
						   },
						   { isRequestingLocation = false })
		disposables.add(disposable)
	}

	fun clearLocationResults()
	{
		locationResults.value = emptyList()
	}

	// Fills in the postal code when the address lies close to one of the known coordinates
	private fun addPostalCode(address: Address): Boolean
	{
		// Example: an address at 32.72, -117.16 differs from the second entry by 0.0043 and
		// 0.0011, both under 0.01, and gets 92101. The first match in map order wins, and the
		// address is changed in place.
		locationList.keys.forEach {
			if (Math.abs(address.latitude - it.first) < 0.01 &&
			    Math.abs(address.longitude - it.second) < 0.01) {
				address.postalCode = locationList[it]!!
				return true
			}
		}

		return false
	}

	fun setCurrentLocationFromAddress(address: Address?)
	{
		if (address == null)
			return

		// A postal code is found in one of three ways: it is already on the address, it comes from
		// the known coordinates, or it comes from reverse geocoding, taking the first result.
		// Because of short-circuiting, addPostalCode runs only when a country code is present.
		// Empty results and errors do nothing.
		if (address.postalCode != null &&
		    address.countryCode != null) {
			setCurrentLocationFromZipCode(address)
		} else if (address.countryCode != null &&
		           addPostalCode(address)) {
			setCurrentLocationFromZipCode(address)
		} else {
			val disposable = weatherFeedRepository.fetch(address.latitude, address.longitude)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							{
								if (it.isNotEmpty())
									setCurrentLocationFromZipCode(it.first())
							},
							{}
					)
			disposables.add(disposable)

		}
	}

	private fun setCurrentLocationFromZipCode(address: Address)
	{
		// Only US addresses whose postal code matches postalCodeRegex are stored; anything else is
		// dropped without feedback.
		if (address.postalCode == null)
			return

		if (postalCodeRegex.matches(address.postalCode) && address.countryCode != null &&
		    address.countryCode == "US") {

			locationRepository.setLatestLocation(address, false)

			refreshData()
		}
	}

	fun askAboutCurrentLocation(startUpdatesHandler: LocationPermissionHandler)
	{
		// Does nothing until a forecast has loaded. Passing true skips the system permission
		// request, so this path can only show the dialog or start updates.
		if (weatherData.value == null)
			return

		locationPermissionHandler =
				startUpdatesHandler

		startAddressUpdates(true)
	}

	fun toggleCurrentLocation()
	{
		// The new mode is the opposite of what the repository currently reports.
		addressUpdateService.reset()
		isLocationLoading.postValue(true)
		useCurrentLocation(!weatherFeedRepository.isUsingCurrentLocation)
	}

	fun restoreStationLocation()
	{
		// Current-location mode is switched off before the station location is restored and the
		// feed is reloaded.
		if (isCurrentLocation.value == true)
			locationRepository.setUsingCurrentLocation(false)

		locationRepository.restoreStationLocation()

		refreshData()
	}

	fun wasGrantedSystemPermission(answer: Boolean)
	{
		useCurrentLocation(answer)
	}

	fun acceptedLocationPermissions()
	{
		requestingLocationPermission =
				false
		seenLocationDialog =
				true;
		locationPermissionHandler?.requestLocationPermission()
	}

	fun deniedLocationPermissions()
	{
		requestingLocationPermission =
				false
		seenLocationDialog =
				true
	}

	// Kept in shared preferences, so the seen state outlives this ViewModel; it reads false until
	// set.
	private var seenLocationDialog: Boolean
		get() = sharedPrefs.getBoolean("seen_location_dialog", false)

		set(value)
		{
			sharedPrefs.edit().putBoolean("seen_location_dialog", value).apply()
		}

	// The order matters. The dialog is shown while unseen. The system request is made only after
	// the dialog has been seen. Updates start only when the dialog has been seen, no request is
	// pending and the repository is in current-location mode. On a run where the dialog is unseen
	// and showLocationDialog leaves the flag false, neither later block runs.
	private fun startAddressUpdates(ignorePermissions: Boolean)
	{
		requestingLocationPermission =
				false

		if (!seenLocationDialog) {
			locationPermissionHandler?.showLocationDialog()
		}

		if (locationPermissionHandler?.needsLocationPermission() == true &&
		    seenLocationDialog &&
		    !ignorePermissions) {
			requestingLocationPermission = true
			locationPermissionHandler?.requestLocationPermission()
		}

		val usingCurrentLocation =
				weatherFeedRepository.isUsingCurrentLocation

		if (seenLocationDialog &&
		    !requestingLocationPermission &&
		    usingCurrentLocation) {

			// The check stops this object from being registered twice when updates are restarted.
			if (!addressUpdateService.containsListener(this))
				addressUpdateService.addListener(this)
			addressUpdateService.startUpdates()
			updatingLocation = true
			requestingLocationPermission = false
		}
	}

	private fun stopAddressUpdates()
	{
		addressUpdateService.removeListener(this)
		addressUpdateService.stopUpdates()
		updatingLocation = false
	}

	private fun useCurrentLocation(currentLocation: Boolean)
	{
		// The repository flag is written first because startAddressUpdates reads it. Switching off
		// stops updates and reloads at once, while switching on waits for an address callback to
		// refresh.
		weatherFeedRepository.isUsingCurrentLocation = currentLocation

		isCurrentLocation.postValue(currentLocation)

		if (currentLocation) {
			startAddressUpdates(false)
		} else {
			stopAddressUpdates()
			refreshData()
		}

		logOptIn(currentLocation)
	}

	private fun logOptIn(optedIn: Boolean)
	{
		val action: String = if (!optedIn) {
			"Location Opt-out"
		} else {
			"Location Opt-in"
		}

		analyticsService.logEvent(
				HitBuilders.EventBuilder(
						"Weather",
						action
				)
		)
	}

	override fun onCleared()
	{
		// The address listener is removed and every live subscription is disposed before the base
		// class clears.
		stopAddressUpdates()
		for (d in disposables) {
			if (!d.isDisposed)
				d.dispose()
		}
		disposables.clear()
		super.onCleared()
	}

	override fun started(service: AddressUpdateService) {}

	override fun stopped(service: AddressUpdateService) {}

	override fun updatedToAddress(
			service: AddressUpdateService,
			address: Address
	)
	{
		// The address passed in is not used, because refreshData reads the location from the
		// repository. A refresh happens only in current-location mode, except for the single
		// skipped callback.
		updatingLocation = false

		if (!dontRefreshOnAddressUpdateOnce) {
			if (weatherFeedRepository.isUsingCurrentLocation) {
				refreshData()
			}
		} else {
			dontRefreshOnAddressUpdateOnce = false
		}
	}

	fun fetchClosingsAndAlerts()
	{
		closingsIsEmpty =
				null

		weatherAlertsIsEmpty =
				null

		// refreshing is shared with refreshData and both fetches, so the first request to finish
		// clears the indicator while others may still be running.
		fetchClosings()
		fetchAlerts()
	}

	fun fetchClosings()
	{
		if (testClosings) {
			fetchTestClosings()
		} else {
			fetchRealClosings()
		}
	}

	private fun fetchRealClosings() {
		refreshing.postValue(true)

		val disposable = closingsRepository.fetchClosings()
				.subscribe({
					// The previous set is replaced only on success, and only closings whose
					// isActive is true are kept; on error the old set stays.
					closings.clear()

					closings.addAll(it.closings.filter{
						it.isActive
					})

					closingsData.value =
							closings
					filteredClosingsData.value =
							closings

					refreshing.value = false

				}, {
					refreshing.value = false
				})

		disposables.add(disposable)
	}

	private fun fetchTestClosings() {
		// Builds one closing per entry of testClosingsData, named by the key with the value as its
		// message; refreshing is not touched.
		val list: MutableList<OrganizationClosing> = LinkedList()
		for(orgName: String in testClosingsData.keys) {
			list.add(
					OrganizationClosing()
							.withOrg(
									Organization().withName(orgName)
							)
							.withMessage(testClosingsData[orgName]!!)
			)
		}

		closings.clear()
		closings.addAll(list)

		closingsData.value = list
		filteredClosingsData.value = list
	}

	fun filterClosings(query: String)
	{
		// A blank query, including one of spaces only, shows the full list. Otherwise a
		// case-insensitive substring match on the organization name is used, so "lin" keeps
		// "Lincoln School".
		if(query.isBlank()) {
			filteredClosingsData.value = closings
		} else {
			val filteredList =
					LinkedList<OrganizationClosing>()
			for(o: OrganizationClosing in closings) {
				if(o.organization.name.contains(query, ignoreCase = true))
					filteredList.add(o)
			}

			filteredClosingsData.value = filteredList
		}
	}

	fun fetchAlerts()
	{
		if(testAlerts) {
			fetchTestAlerts()
		} else {
			fetchRealAlerts()
		}
	}

	private fun fetchTestAlerts() {
		alertsData.value = testAlertsData
		filteredAlertsData.value = testAlertsData

		alerts.clear()
		alerts.addAll(testAlertsData)
	}

	private fun fetchRealAlerts() {
		refreshing.postValue(true)
		// On success the alerts are logged, published unfiltered and copied into alerts for
		// filtering. On error the failure is only logged, and the previous alerts remain.
		val disposable = weatherAlertsRepository.fetch()
				.subscribe({
							   Log.i("Weather alerts", it.toString())
							   alertsData.value = it
							   filteredAlertsData.value = it

							   alerts.clear()
							   alerts.addAll(it)

							   refreshing.value = false
						   },
						   {
							   Log.i("Weather alerts error", it.toString())
							   refreshing.value = false
						   })

		disposables.add(disposable)
	}

	fun filterAlerts(query: String)
	{
		// Works like filterClosings but matches the title of each alert's subscribable area.
		if(query.isBlank()) {
			filteredAlertsData.value = alerts
		} else {
			val filteredList =
					LinkedList<WeatherAlert>()
			for(a: WeatherAlert in alerts) {
				if(a.subscribableArea.title.contains(query, ignoreCase = true))
					filteredList.add(a)
			}

			filteredAlertsData.value = filteredList
		}
	}
}
