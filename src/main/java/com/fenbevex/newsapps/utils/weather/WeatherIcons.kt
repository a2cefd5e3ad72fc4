/*
 * Maps a weather icon URL to a drawable resource id by reading its last two path segments. The
 * second-to-last segment picks the day or night table, and the last segment, cut at its first dot,
 * names the condition. Both public functions share one private parser that returns that pair, with
 * empty strings for parts it could not find. The resource lookup checks the pair for emptiness
 * before choosing a table, and each table is split again by the alt flag into the _alt drawable
 * set or the plain one. The object holds no state, so calls need no particular order.
 */
package com.fenbevex.newsapps.utils.weather

import com.fenbevex.newsapps.R

object WeatherIcons {
    /**
     * Returns only the condition name, so "icons/nighttime/snow.png" gives "snow", and a URL
     * without any slash gives an empty string.
     */
    fun iconTypeFromUrl(iconUrl: String, alt: Boolean = false): String {
        return iconDayNightAndTypeFromUrl(iconUrl, alt).second
    }

    /**
     * Splits on every slash, so a trailing slash leaves the last segment empty and therefore the
     * type empty as well.
     */
    private fun iconDayNightAndTypeFromUrl(iconUrl: String, alt: Boolean): Pair<String, String> {
        val urlComponents = iconUrl.split("/")

        // A URL with no slash yields a single component, so both parts come back empty.
        if (urlComponents.size < 2) {
            return Pair("", "")
        }

        // This is the second-to-last segment, for example "daytime" in "icons/daytime/rain.png".
        val day = urlComponents[urlComponents.size - 2]

        val iconTypeJpg = urlComponents[urlComponents.size - 1].split(".")
        if (iconTypeJpg.isEmpty()) {
            return Pair(day, "")
        }

        // Keeps the text before the first dot: "rain.png" gives "rain", a dotless "rain" stays
        // "rain", and ".png" gives an empty type.
        val iconType = iconTypeJpg.first()
        return Pair(day, iconType)
    }

    /**
     * Always returns some drawable id: every input that cannot be matched ends at a
     * clear-condition drawable rather than throwing.
     */
    fun iconResIdFromUrl(iconUrl: String, alt: Boolean = false): Int {
        // Returns before parsing, and alt is not consulted here, so an empty URL gives the plain
        // clear_day drawable even when alt is true.
        if (iconUrl.isEmpty()) return R.drawable.clear_day

        val day: String
        val iconType: String
        // let is inline with an exactly-once contract, which is what allows these vals to be
        // assigned inside the lambda.
        iconDayNightAndTypeFromUrl(iconUrl, alt).let { (d, t) ->
            day = d
            iconType = t
        }
        // If either part is missing, as with "rain.png" having no directory, the result is plain
        // clear_day, before alt is looked at.
        if (day.isEmpty() || iconType.isEmpty()) return R.drawable.clear_day

        // Matching is exact and case-sensitive, so "Daytime" or "day" fall to the else branch.
        return when (day) {
            "daytime" -> dayIconResIdFromType(iconType, alt)
            "nighttime" -> nightIconResIdFromType(iconType, alt)
            else -> R.drawable.clear_day
        }
    }

    /**
     * Type names must match the last URL segment exactly and are case-sensitive.
     */
    private fun dayIconResIdFromType(iconType: String, alt: Boolean): Int {
        // alt selects the _alt drawable set, and both branches list the same condition names, so
        // each name has a drawable in either style.
        return if (alt) {
            when (iconType) {
                "blowingdust" -> R.drawable.blowingdust_day_alt
                "blowingsnow" -> R.drawable.blowingsnow_day_alt
                "cloudy" -> R.drawable.cloudy_day_alt
                "clear" -> R.drawable.clear_day_alt
                "drizzle" -> R.drawable.drizzle_day_alt
                "fog" -> R.drawable.fog_day_alt
                "freezingdrizzle" -> R.drawable.freezingdrizzle_day_alt
                "freezingrain" -> R.drawable.freezingrain_day_alt
                "haze" -> R.drawable.haze_day_alt
                "heavydrizzle" -> R.drawable.heavydrizzle_day_alt
                "heavyrain" -> R.drawable.heavyrain_day_alt
                "lightdrizzle" -> R.drawable.lightdrizzle_day_alt
                "lightfog" -> R.drawable.lightfog_day_alt
                "lightning" -> R.drawable.lightning_day_alt
                "lightrain" -> R.drawable.lightrain_day_alt
                "lightsnow" -> R.drawable.lightsnow_day_alt
                "mostlyclear" -> R.drawable.mostlyclear_day_alt
                "mostlycloudy" -> R.drawable.mostlycloudy_day_alt
                "overcast" -> R.drawable.overcast_day_alt
                "partlycloudy" -> R.drawable.partlycloudy_day_alt
                "partlysunny" -> R.drawable.partlysunny_day_alt
                "patchyfog" -> R.drawable.patchyfog_day_alt
                "rain" -> R.drawable.rain_day_alt
                "rainshowers" -> R.drawable.rainshowers_day_alt
                "sleet" -> R.drawable.sleet_day_alt
                "snow" -> R.drawable.snow_day_alt
                "thunderstorms" -> R.drawable.thunderstorms_day_alt
                "windy" -> R.drawable.windy_day_alt
                else -> R.drawable.clear_day_alt
            }
        } else {
            // Unrecognised names, including ones in a different letter case, resolve to clear_day.
            when (iconType) {
                "blowingdust" -> R.drawable.blowingdust_day
                "blowingsnow" -> R.drawable.blowingsnow_day
                "cloudy" -> R.drawable.cloudy_day
                "clear" -> R.drawable.clear_day
                "drizzle" -> R.drawable.drizzle_day
                "fog" -> R.drawable.fog_day
                "freezingdrizzle" -> R.drawable.freezingdrizzle_day
                "freezingrain" -> R.drawable.freezingrain_day
                "haze" -> R.drawable.haze_day
                "heavydrizzle" -> R.drawable.heavydrizzle_day
                "heavyrain" -> R.drawable.heavyrain_day
                "lightdrizzle" -> R.drawable.lightdrizzle_day
                "lightfog" -> R.drawable.lightfog_day
                "lightning" -> R.drawable.lightning_day
                "lightrain" -> R.drawable.lightrain_day
                "lightsnow" -> R.drawable.lightsnow_day
                "mostlyclear" -> R.drawable.mostlyclear_day
                "mostlycloudy" -> R.drawable.mostlycloudy_day
                "overcast" -> R.drawable.overcast_day
                "partlycloudy" -> R.drawable.partlycloudy_day
                "partlysunny" -> R.drawable.partlysunny_day
                "patchyfog" -> R.drawable.patchyfog_day
                "rain" -> R.drawable.rain_day
                "rainshowers" -> R.drawable.rainshowers_day
                "sleet" -> R.drawable.sleet_day
                "snow" -> R.drawable.snow_day
                "thunderstorms" -> R.drawable.thunderstorms_day
                "windy" -> R.drawable.windy_day
                else -> R.drawable.clear_day
            }
        }
    }

    /**
     * Works like the day lookup but returns _night drawables. The night lists carry "partlyclear"
     * where the day lists carry "partlysunny", so each of those two names is matched by only one
     * of the two tables.
     */
    private fun nightIconResIdFromType(iconType: String, alt: Boolean): Int {
        return when {
            alt -> {
                // The alt and plain night lists hold the same condition names, so switching alt
                // changes only which drawable set is used, not which names match.
                when (iconType) {
                    "blowingdust" -> R.drawable.blowingdust_night_alt
                    "blowingsnow" -> R.drawable.blowingsnow_night_alt
                    "cloudy" -> R.drawable.cloudy_night_alt
                    "clear" -> R.drawable.clear_night_alt
                    "drizzle" -> R.drawable.drizzle_night_alt
                    "fog" -> R.drawable.fog_night_alt
                    "freezingdrizzle" -> R.drawable.freezingdrizzle_night_alt
                    "freezingrain" -> R.drawable.freezingrain_night_alt
                    "haze" -> R.drawable.haze_night_alt
                    "heavydrizzle" -> R.drawable.heavydrizzle_night_alt
                    "heavyrain" -> R.drawable.heavyrain_night_alt
                    "lightdrizzle" -> R.drawable.lightdrizzle_night_alt
                    "lightfog" -> R.drawable.lightfog_night_alt
                    "lightning" -> R.drawable.lightning_night_alt
                    "lightrain" -> R.drawable.lightrain_night_alt
                    "lightsnow" -> R.drawable.lightsnow_night_alt
                    "mostlyclear" -> R.drawable.mostlyclear_night_alt
                    "mostlycloudy" -> R.drawable.mostlycloudy_night_alt
                    "overcast" -> R.drawable.overcast_night_alt
                    "partlycloudy" -> R.drawable.partlycloudy_night_alt
                    "partlyclear" -> R.drawable.partlyclear_night_alt
                    "patchyfog" -> R.drawable.patchyfog_night_alt
                    "rain" -> R.drawable.rain_night_alt
                    "rainshowers" -> R.drawable.rainshowers_night_alt
                    "sleet" -> R.drawable.sleet_night_alt
                    "snow" -> R.drawable.snow_night_alt
                    "thunderstorms" -> R.drawable.thunderstorms_night_alt
                    "windy" -> R.drawable.windy_night_alt
                    else -> R.drawable.clear_day_alt
                }
            }
            else -> {
                when (iconType) {
                    "blowingdust" -> R.drawable.blowingdust_night
                    "blowingsnow" -> R.drawable.blowingsnow_night
                    "cloudy" -> R.drawable.cloudy_night
                    "clear" -> R.drawable.clear_night
                    "drizzle" -> R.drawable.drizzle_night
                    "fog" -> R.drawable.fog_night
                    "freezingdrizzle" -> R.drawable.freezingdrizzle_night
                    "freezingrain" -> R.drawable.freezingrain_night
                    "haze" -> R.drawable.haze_night
                    "heavydrizzle" -> R.drawable.heavydrizzle_night
                    "heavyrain" -> R.drawable.heavyrain_night
                    "lightdrizzle" -> R.drawable.lightdrizzle_night
                    "lightfog" -> R.drawable.lightfog_night
                    "lightning" -> R.drawable.lightning_night
                    "lightrain" -> R.drawable.lightrain_night
                    "lightsnow" -> R.drawable.lightsnow_night
                    "mostlyclear" -> R.drawable.mostlyclear_night
                    "mostlycloudy" -> R.drawable.mostlycloudy_night
                    "overcast" -> R.drawable.overcast_night
                    "partlycloudy" -> R.drawable.partlycloudy_night
                    "partlyclear" -> R.drawable.partlyclear_night
                    "patchyfog" -> R.drawable.patchyfog_night
                    "rain" -> R.drawable.rain_night
                    "rainshowers" -> R.drawable.rainshowers_night
                    "sleet" -> R.drawable.sleet_night
                    "snow" -> R.drawable.snow_night
                    "thunderstorms" -> R.drawable.thunderstorms_night
                    "windy" -> R.drawable.windy_night
                    else -> R.drawable.clear_day
                }
            }
        }
    }
}
