/*
 * Represents one entry of the daily_forecast array that Results holds, with @SerializedName tying
 * each String property to its JSON key so the Kotlin names can differ, as dayOfWeek does from
 * day_of_week.
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model object that represents information for a daily forecast
 */
class DailyForecast {
    /**
     * Keys absent from a daily entry leave the empty-string default.
     */
    @SerializedName("wind_speed")
    @Expose
    var windSpeed: String = ""

    @SerializedName("day_of_week")
    @Expose
    var dayOfWeek: String = ""

    @SerializedName("text_description")
    @Expose
    var textDescription: String = ""

    @SerializedName("pop")
    @Expose
    var pop: String = ""

    @SerializedName("wind_dir")
    @Expose
    var windDir: String = ""

    /**
     * high and low stay strings, so parse them before comparing: as text, "9" sorts after "10".
     */
    @SerializedName("high")
    @Expose
    var high: String = ""

    @SerializedName("date")
    @Expose
    var date: String = ""

    @SerializedName("sunset")
    @Expose
    var sunset: String = ""

    @SerializedName("low")
    @Expose
    var low: String = ""

    @SerializedName("wind_dir_words")
    @Expose
    var windDirWords: String = ""

    @SerializedName("wx_code")
    @Expose
    var wxCode: String = ""

    @SerializedName("day")
    @Expose
    var day: String = ""

    @SerializedName("sunrise")
    @Expose
    var sunrise: String = ""

    @SerializedName("wx")
    @Expose
    var wx: String = ""

    @SerializedName("icon")
    @Expose
    var icon: String = ""
}
