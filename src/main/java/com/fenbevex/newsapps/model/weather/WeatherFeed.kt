package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.v3.NewsItem3

/**
 * Model object that represents information for a weather feed response
 */
class WeatherFeed {
    @SerializedName("location")
    @Expose
    var location: Location = Location()

    @SerializedName("results")
    @Expose
    var results: Results = Results()

    @SerializedName("items")
    @Expose
    var items: List<NewsItem3> = mutableListOf()

    var weatherStory: NewsItem3? = null

    /**
     * These properties only pass through to results, so they share its defaults: an empty list or an
     * empty CurrentConditions.
     */
    val hourlyForecast: List<HourlyForecast> get() = results.hourlyForecast

    val dailyForecast: List<DailyForecast> get() = results.dailyForecast

    val currentConditions: CurrentConditions get() = results.currentConditions
}
