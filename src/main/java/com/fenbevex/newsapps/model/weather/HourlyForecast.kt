/*
 * Represents one entry of the hourly_forecast array in Results; Gson fills each String property
 * from the JSON key named by its @SerializedName, so a JSON number arrives as its text, for
 * example 5 as "5".
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model object that represents information for a hourly forecast
 */
class HourlyForecast {
    /**
     * Keys missing from an hourly entry leave the property at its empty-string default.
     */
    @SerializedName("sky_cov_pct")
    @Expose
    var skyCovPct: String = ""

    @SerializedName("pop")
    @Expose
    var pop: String = ""

    @SerializedName("wx_code")
    @Expose
    var wxCode: String = ""

    /**
     * Parse windDirDegrees before any arithmetic, since "90" + "45" concatenates to "9045".
     */
    @SerializedName("wind_dir_degrees")
    @Expose
    var windDirDegrees: String = ""

    @SerializedName("day")
    @Expose
    var day: String = ""

    @SerializedName("wind_dir")
    @Expose
    var windDir: String = ""

    @SerializedName("wx")
    @Expose
    var wx: String = ""

    @SerializedName("wind_speed")
    @Expose
    var windSpeed: String = ""

    @SerializedName("temp")
    @Expose
    var temp: String = ""

    @SerializedName("dewp")
    @Expose
    var dewp: String = ""

    @SerializedName("day_night")
    @Expose
    var dayNight: String = ""

    @SerializedName("sunrise")
    @Expose
    var sunrise: String = ""

    @SerializedName("time")
    @Expose
    var time: String = ""

    @SerializedName("sunset")
    @Expose
    var sunset: String = ""

    @SerializedName("icon")
    @Expose
    var icon: String = ""
}
