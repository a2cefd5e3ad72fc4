/*
 * Shared constants: the zip placeholder, the accepted country code, and the geocoder result
 * limits.
 */
package com.fenbevex.newsapps.repository.weather

internal const val ZIPCODE_PLACEHOLDER = "{{zipcode}}"
internal const val COUNTRY_CODE_US = "US"
internal const val ADDRESS_LOCATION_MAX_RESULTS = 1
internal const val LAT_LON_LOCATION_MAX_RESULTS = 5
