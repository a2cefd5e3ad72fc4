/*
 * Turns a one-shot device location fix into a US street address and passes it on. startUpdates
 * picks a location source from the granted permissions and requests one fix on a private
 * HandlerThread. Each fix reaches onLocationChanged, which queues it and hands it to
 * processLocation. processLocation reverse-geocodes the fix and keeps it only if the address is in
 * the US and has a postal code. It then records the fix, persists it through LocationRepository
 * when current location is in use, and notifies the registered listeners. isStarted drops back to
 * false after each fix, so callers call startUpdates again for another reading; stopUpdates tears
 * the thread down.
 */
package com.fenbevex.newsapps.service.weather

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.service.weather.AddressUpdateService.AddressServiceEventListener
import java.util.LinkedList
import java.util.Stack
import java.util.concurrent.Executor

@Suppress("DEPRECATION")
class USAddressUpdateService(
    private val context: Context,
    private val locationManager: LocationManager,
    private val geocoder: Geocoder,
    private val providers: Array<String>,
    private val locationRepository: LocationRepository
) : AddressUpdateService, LocationListener {

    /**
     * Registered listeners; add, remove and clear lock on this list, and notifyListeners iterates
     * over a copy of it.
     */
    private val listeners = mutableListOf<AddressServiceEventListener>()
    /**
     * Blocks repeat calls to startUpdates; it is cleared by stopUpdates and after every
     * onLocationChanged, including one with duplicate coordinates.
     */
    var isStarted = false
        private set

    /**
     * The last fix whose address passed the US check; it is used to drop repeated coordinates and
     * is cleared by reset.
     */
    var lastLocation: Location? = null
    /**
     * Wall-clock milliseconds when lastLocation was last accepted; zero until then.
     */
    var lastLocationUpdateTime = 0L
    private var handlerThread: HandlerThread? = null
    private val tag = this.javaClass.simpleName
    /**
     * Fixes waiting to be processed; because this is a Stack, the newest pending fix is taken
     * first.
     */
    private val locationUpdates = Stack<Location>()
    /**
     * True while processLocation is geocoding, so fixes that arrive in the meantime are only
     * queued.
     */
    var processingLocation = false

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    override fun addListener(listener: AddressServiceEventListener) {
        Log.d(tag, listeners.size.toString())
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: AddressServiceEventListener) {
        Log.d(tag, listeners.size.toString())
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    override fun removeAllListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
    }

    override fun containsListener(listener: AddressServiceEventListener?): Boolean =
        listeners.contains(listener)

    @Suppress("MissingPermission")
    @Throws(SecurityException::class)
    override fun startUpdates() {
        if (isStarted) return

        isStarted = true
        try {
            // The thread survives between fixes and is recreated only after stopUpdates has quit
            // it.
            if (handlerThread == null) {
                handlerThread = HandlerThread("current-location-thread")
                handlerThread!!.start()
            }

            // With coarse permission only, reuse the fused provider's cached location, and ask the
            // network provider for a single fix only when there is none.
            if (coarseOnly()) {
                // takes some time to get first fix, so if we have a last location
                // use it for now
                val handler = Handler(handlerThread!!.looper)
                // The Executor posts the success callback to the handler thread, so the blocking
                // geocoder call in processLocation runs off the main thread.
                fusedLocationClient.lastLocation.addOnSuccessListener(Executor { handler.post(it) }) { location: Location? ->
                    if (location != null) {
                        onLocationChanged(location)
                    } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        locationManager
                            .requestSingleUpdate(
                                LocationManager.NETWORK_PROVIDER,
                                this,
                                handler.looper
                            )
                    }
                }

            } else {
                //request a fine location updates
                for (provider in providers) {
                    // Each enabled provider gets its own single request, so several fixes may
                    // arrive; later ones are queued or dropped as duplicates.
                    if (locationManager.isProviderEnabled(provider)) {
                        locationManager.requestSingleUpdate(provider, this, handlerThread!!.looper)
                    }
                }
            }
        } catch (e: SecurityException) {
            // A missing permission ends the attempt and releases the thread instead of propagating
            // the exception.
            stopUpdates()
        }
    }

    override fun stopUpdates() {
        isStarted = false
        locationManager.removeUpdates(this)
        handlerThread?.apply {
            this.quit()
            // Nulling the field makes the next startUpdates create a fresh thread.
            this@USAddressUpdateService.handlerThread = null
        }
    }

    override fun onLocationChanged(location: Location) {
        // The coordinates match the last accepted fix, so there is nothing to geocode; the method
        // only allows a new start.
        if (lastLocation != null && lastLocation!!.latitude == location.latitude &&
            lastLocation!!.longitude == location.longitude
        ) {
            isStarted = false
            return
        }
        locationUpdates.add(location)
        if (!processingLocation) {
            // pop returns the fix just pushed, since it is on top; older queued fixes stay there
            // for the retry at the end of processLocation.
            processLocation(locationUpdates.pop())
        }
        isStarted = false
    }

    @Synchronized
    private fun processLocation(location: Location?) {
        location?.let {
            processingLocation = true
            val latitude = location.latitude
            val longitude = location.longitude
            try {
                // Asks for at most one result. An empty list throws on get(0) and, like a geocoder
                // I/O error, ends in the catch without notifying anyone.
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                // based on the address determine if we are in the US, if so use that location
                val address = addresses?.get(0)
                if (address != null) {
                    val postalCode = address.postalCode
                    val countryCode = address.countryCode
                    // Only a non-blank postal code passes this check.
                    if (!postalCode.isNullOrBlank() &&
                        countryCode.equals("us", ignoreCase = true)
                    ) {
                        lastLocation = location
                        lastLocationUpdateTime = System.currentTimeMillis()
                        saveLocation(address)
                        notifyListeners(address)
                    }
                }
                processingLocation = false
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // The flag is reset here as well because the catch path skips the reset inside the try.
        processingLocation = false
        // Until some fix has been accepted, retry with the next queued one; for example, a non-US
        // fix followed by a queued US fix still yields the US address.
        if (lastLocation == null && !locationUpdates.empty()) {
            locationUpdates.pop()?.let { processLocation(it) }
        }
    }

    private fun saveLocation(address: Address) {
        // if currentLocation is not checked, dont persist
        if (locationRepository.usingCurrentLocation()) {
            locationRepository.setLatestLocation(address, true)
        }
    }

    private fun notifyListeners(address: Address) {
        // Iterating over a copy lets listeners add or remove themselves during the callback
        // without a ConcurrentModificationException.
        LinkedList(listeners).apply {
            synchronized(this) {
                for (listener in this) {
                    listener?.updatedToAddress(this@USAddressUpdateService, address)
                }
            }
        }
    }

    /**
     * Clearing lastLocation lets the next fix through even if it repeats the old coordinates, and
     * it re-enables the queued-fix retry.
     */
    override fun reset() {
        lastLocation = null
    }

    @Suppress("MissingPermission")
    private fun coarseOnly(): Boolean {
        // True only when fine is denied and coarse is granted. With neither permission granted it
        // is false, so startUpdates takes the provider branch and its catch handles the resulting
        // SecurityException.
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onProviderDisabled(provider: String) {
        // TODO: Not yet implemented
    }

    override fun onProviderEnabled(provider: String) {
        // TODO: Not yet implemented
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        // TODO: Not yet implemented
    }
}
