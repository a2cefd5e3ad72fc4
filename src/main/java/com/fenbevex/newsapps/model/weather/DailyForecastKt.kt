/*
 * Collects, as file-private constants, the JSON keys that DailyForecast binds with
 * @SerializedName; a key changed in one place must be changed in the other to keep them matching.
 */
package com.fenbevex.newsapps.model.weather

/** JSON keys of {@link DailyForecast} */
private const val GENERATED_BY = "org.jsonschema2pojo"
private const val JSON_KEY_WIND_DIRECTION_WORDS = "wind_dir_words"
private const val JSON_KEY_WIND_DIRECTION = "wind_dir"
private const val JSON_KEY_SUNRISE = "sunrise"
private const val JSON_KEY_SUNSET = "sunset"
private const val JSON_KEY_DAY_OF_WEEK = "day_of_week"
private const val JSON_KEY_DATE = "date"
private const val JSON_KEY_WIND_SPEED = "wind_speed"
private const val JSON_KEY_DAY = "day"
private const val JSON_KEY_WX = "wx"
private const val JSON_KEY_TEXT_DESCRIPTION = "text_description"
private const val JSON_KEY_HIGH_TEMP = "high"
private const val JSON_KEY_LOW_TEMP = "low"
/**
 * JSON_KEY_PRECIPITATION holds "pop", the key behind DailyForecast.pop.
 */
private const val JSON_KEY_PRECIPITATION = "pop"
private const val JSON_KEY_WX_CODE = "wx_code"
private const val JSON_KEY_ICON = "icon"
