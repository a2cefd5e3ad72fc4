/*
 * Holds the current_conditions block of a weather response as Gson decodes it: @SerializedName
 * binds each property to its JSON key and every value stays a String, leaving number parsing and
 * units to the reader.
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model object that represents information for a current weather conditions response
 */
class CurrentConditions {
    /**
     * Gson calls the no-argument constructor, so a key absent from the JSON keeps the empty-string
     * default, and a JSON number such as 10 is read into the string "10".
     */
    @SerializedName("visibility")
    @Expose
    var visibility: String = ""

    @SerializedName("pressure")
    @Expose
    var pressure: String = ""

    @SerializedName("apparent_temp")
    @Expose
    var apparentTemp: String = ""

    @SerializedName("wind_dir")
    @Expose
    var windDir: String = ""

    @SerializedName("wx")
    @Expose
    var wx: String = ""

    @SerializedName("wind_speed")
    @Expose
    var windSpeed: String = ""

    @SerializedName("moon_phase")
    @Expose
    var moonPhase: String = ""

    @SerializedName("temp")
    @Expose
    var temp: String = ""

    @SerializedName("cloud_cover")
    @Expose
    var cloudCover: String = ""

    @SerializedName("humidity")
    @Expose
    var humidity: String = ""

    @SerializedName("dewp")
    @Expose
    var dewp: String = ""

    @SerializedName("sunset")
    @Expose
    var sunset: String = ""

    @SerializedName("sunrise")
    @Expose
    var sunrise: String = ""

    @SerializedName("time")
    @Expose
    var time: String = ""

    @SerializedName("icon")
    @Expose
    var icon: String = ""
}
