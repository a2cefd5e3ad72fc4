/*
 * Holds the weather screen's private string constants (error text, a dialog key, a country code,
 * opt-in and opt-out labels, event and log tags, sample ZIP codes), a five-digit postal code
 * pattern, and fixed sample alert and closing data. None of it runs logic of its own, and the
 * internal values are read elsewhere in the module.
 */
package com.fenbevex.newsapps.viewmodel.weather

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert

private const val ERROR_MSG_WEATHER_FEED_LOAD: String = "There was an error loading the weather feed"
private const val KEY_SEEN_LOCATION_DIALOG = "seen_location_dialog"
private const val LOCATION_COUNTRY_CODE = "US"
private const val LOCATION_OPT_IN = "Location Opt-in"
private const val LOCATION_OPT_OUT = "Location Opt-out"
/**
 * Matches a whole string of exactly five ASCII digits, since ^ and $ anchor both ends: "80202"
 * matches, while "8020", "80202-1234" and " 80202" do not.
 */
internal val postalCodeRegex = Regex("^[0-9]{5}$")
private const val KEY_WEATHER_EVENT = "Weather"
private const val LOG_TAG_WEATHER_ALERTS = "Weather alerts"
private const val LOG_TAG_WEATHER_ALERTS_ERROR = "Weather alerts error"
/* Denver, CO */
private const val ZIP_CODE_DENVER = "80202"

/* San Diego, CA */
private const val ZIP_CODE_SAN_DIEGO = "92101"

/* Tampa, FL */
private const val ZIP_CODE_TAMPA = "33602"

/* Tulsa, OK */
private const val ZIP_CODE_TULSA = "74103"

/**
 * Five sample alerts, each built from a fresh WeatherAlert through chained with-calls. They differ
 * only in title and area name and share one wind advisory description.
 */
internal val testAlertsData =
    listOf(
        WeatherAlert()
            .withTitle("Adams, FL")
            .withAreaName("Adams County")
            .withDescription("Wind Advisory from THU 10:00 PM EDT until FRI 10:00 AM EDT Issued March, 25 2021 at 7:57 AM - US/Eastern expires March, 26 2021 at 10:00 AM - US/Eastern"),
        WeatherAlert()
            .withTitle("Boone, FL")
            .withAreaName("Boone County")
            .withDescription("Wind Advisory from THU 10:00 PM EDT until FRI 10:00 AM EDT Issued March, 25 2021 at 7:57 AM - US/Eastern expires March, 26 2021 at 10:00 AM - US/Eastern"),
        WeatherAlert()
            .withTitle("Bracken, FL")
            .withAreaName("Bracken County")
            .withDescription("Wind Advisory from THU 10:00 PM EDT until FRI 10:00 AM EDT Issued March, 25 2021 at 7:57 AM - US/Eastern expires March, 26 2021 at 10:00 AM - US/Eastern"),
        WeatherAlert()
            .withTitle("Butler, FL")
            .withAreaName("Butler County")
            .withDescription("Wind Advisory from THU 10:00 PM EDT until FRI 10:00 AM EDT Issued March, 25 2021 at 7:57 AM - US/Eastern expires March, 26 2021 at 10:00 AM - US/Eastern"),
        WeatherAlert()
            .withTitle("Brown, FL")
            .withAreaName("Brown County")
            .withDescription("Wind Advisory from THU 10:00 PM EDT until FRI 10:00 AM EDT Issued March, 25 2021 at 7:57 AM - US/Eastern expires March, 26 2021 at 10:00 AM - US/Eastern")
    )

/**
 * Sample closings keyed by school name. mapOf keeps one entry per key and the last value wins, so
 * the repeated "Test Public Schools" pair collapses and the map holds 17 entries, not 18, in
 * first-insertion order.
 */
internal val testClosingsData =
    mapOf(
        "Test Public Schools" to "1 hour delay",
        "Test 2 Schools" to "2 hour delay",
        "Test 3 Schools" to "Closed",

        "Test Public Schools" to "1 hour delay",
        "Test 4 Schools" to "2 hour delay",
        "Test 5 Schools" to "Closed",

        "Test Public Schools 2" to "1 hour delay",
        "Test 6 Schools" to "2 hour delay",
        "Test 7 Schools" to "Closed",

        "Test Public Schools 3" to "1 hour delay",
        "Test 8 Schools" to "2 hour delay",
        "Test 9 Schools" to "Closed",

        "Test Public Schools 4" to "1 hour delay",
        "Test 10 Schools" to "2 hour delay",
        "Test 11 Schools" to "Closed",

        "Test Public Schools 5" to "1 hour delay",
        "Test 12 Schools" to "2 hour delay",
        "Test 13 Schools" to "Closed"
    )
