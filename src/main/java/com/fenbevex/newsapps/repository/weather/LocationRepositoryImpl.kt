/*
 * Keeps weather location state in SharedPreferences. It stores a boolean flag for using the
 * device's current location, and the latest location as a JSON string with name, lat, lon, zip and
 * custom fields. The configured station location is converted once at construction and is the
 * fallback whenever no stored location can be read. Setting an address writes the flag first, then
 * converts and stores the address. Turning the flag off erases the stored location.
 */
package com.fenbevex.newsapps.repository.weather

import android.content.SharedPreferences
import android.location.Address

import com.fenbevex.newsapps.model.configuration.v3.Location
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.belronor.mapsdk.utils.WLatLng

import org.json.JSONException
import org.json.JSONObject

class LocationRepositoryImpl(val sharedPreferences: SharedPreferences,
                             configuredLocation: Location): LocationRepository
{
    // Converted once during construction and never updated afterwards.
    private val configuredLocation: WeatherLocation = convertConfigLocationToDisplayLocation(configuredLocation)
    private var latestLocation: WeatherLocation? = null

    override fun usingCurrentLocation(): Boolean
    {
        return sharedPreferences.getBoolean("current_location", false)
    }

    override fun setUsingCurrentLocation(usingCurrentLocation: Boolean)
    {
        sharedPreferences.edit().putBoolean("current_location", (usingCurrentLocation)).apply()
        // Erasing the stored location makes latestLocation fall back to the configured location.
        if (!usingCurrentLocation) setLatestLocation(null)
    }

    override fun configurationLocation(): WeatherLocation
    {
        return configuredLocation
    }

    override fun latestLocation(): WeatherLocation
    {
        // Rereads preferences on every call, so the field only holds the result of the last call.
        latestLocation = readCurrentLocation()
        if (latestLocation == null) latestLocation = configurationLocation()
        return latestLocation!!
    }

    override fun setLatestLocation(weatherLocation: WeatherLocation?)
    {
        saveCurrentLocation(weatherLocation)
    }

    override fun setLatestLocation(address: Address, currentLocation: Boolean)
    {
        // Order matters: when currentLocation is false this call erases the stored location, and
        // the next line then writes the new one, so the new address survives.
        setUsingCurrentLocation(currentLocation)
        setLatestLocation(convertAddressToDisplayLocation(address, currentLocation))
    }

    override fun restoreStationLocation()
    {
        saveCurrentLocation(null)
    }

    private fun readCurrentLocation(): WeatherLocation?
    {
        // With no saved string this returns null, and latestLocation falls back to the configured
        // location.
        val json = sharedPreferences.getString("latest_current_location", null) ?: return null
        // A missing key or malformed JSON makes the whole read return null rather than throw.
        try
        {
            val obj = JSONObject(json)
            val displayName = obj.getString("name")
            val lat = obj.getDouble("lat")
            val lon = obj.getDouble("lon")
            val location = WLatLng(lat, lon)
            val zip = obj.getString("zip")
            val custom = obj.getBoolean("custom")
            return WeatherLocation(displayName, zip, location, custom)
        }
        catch (ignore: Exception)
        {

        }
        return null
    }

    private fun saveCurrentLocation(weatherLocation: WeatherLocation?)
    {
        if (weatherLocation == null)
        {
            // Writing null removes the key, so the next read finds nothing and returns null.
            sharedPreferences.edit().putString("latest_current_location", null).apply()
        }
        else
        {
            try
            {
                val obj = JSONObject()
                obj.put("name", weatherLocation.displayName)
                val latLng = weatherLocation.latLng
                obj.put("lat", latLng.latitude)
                obj.put("lon", latLng.longitude)
                obj.put("zip", weatherLocation.zip)
                obj.put("custom", weatherLocation.isCustomAddress)
                // Only reached if every put succeeded; on a JSONException the previously stored
                // value is left unchanged.
                sharedPreferences.edit().putString("latest_current_location", obj.toString()).apply()
            }
            catch (e: JSONException)
            {
                e.printStackTrace()
            }
        }
    }

    private fun convertConfigLocationToDisplayLocation(configLocation: Location): WeatherLocation
    {
        val displayName = configLocation.cityState
        val zip = configLocation.zipCode
        val lat = configLocation.latitudeDouble()
        val lon = configLocation.longitudeDouble()
        val location = WLatLng(lat, lon)
        // The configured location is never marked custom.
        return WeatherLocation(displayName, zip, location, false)
    }

    private fun convertAddressToDisplayLocation(address: Address, currentLocation: Boolean): WeatherLocation
    {
        val lat = address.latitude
        val lon = address.longitude
        val zip = address.postalCode
        val location = WLatLng(lat, lon)
        val city = address.locality ?: ""
        val state = address.adminArea ?: ""
        // The two parts are joined with ", " only when both are present. For example,
        // "Springfield" and "IL" give "Springfield, IL", "Springfield" alone gives "Springfield",
        // and neither gives an empty name.
        val displayName = city + (if (city.isEmpty() || state.isEmpty()) "" else ", ") + state
        // Custom is the inverse of currentLocation: a searched address is custom, a device-located
        // one is not.
        return WeatherLocation(displayName, zip, location, !currentLocation)
    }
}
