package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model object that represents information for results within a Weather response
 */
class Results {
    /**
     * Defaults give an empty list and an empty CurrentConditions, so callers get no null when the
     * section is absent, unless the JSON holds an explicit null.
     */
    @SerializedName("daily_forecast")
    @Expose
    var dailyForecast: List<DailyForecast> = mutableListOf()

    @SerializedName("hourly_forecast")
    @Expose
    var hourlyForecast: List<HourlyForecast> = mutableListOf()

    @SerializedName("current_conditions")
    @Expose
    var currentConditions: CurrentConditions = CurrentConditions()
}
