package com.fenbevex.newsapps.utils.weather

/**
 * Asks the user for location access on behalf of the weather view model.
 */
interface LocationPermissionHandler {
    /**
     * Whether location access still has to be granted.
     */
    fun needsLocationPermission(): Boolean
    fun requestLocationPermission()
    fun showLocationDialog()
}
