/*
 * Keeps the JSON keys that HourlyForecast binds as file-private constants, each equal to the
 * matching @SerializedName value there, so both must be edited together.
 */
package com.fenbevex.newsapps.model.weather

/** JSON keys of {@link HourlyForecast} */
private const val GENERATED_BY = "org.jsonschema2pojo"
private const val JSON_KEY_TEMPERATURE = "temp"
private const val JSON_KEY_SUNRISE = "sunrise"
private const val JSON_KEY_SUNSET = "sunset"
/**
 * sky_cov_pct and wind_dir_degrees map to skyCovPct and windDirDegrees in HourlyForecast.
 */
private const val JSON_KEY_SKY_COVER_PERCENT = "sky_cov_pct"
private const val JSON_KEY_WIND_DIRECTION = "wind_dir"
private const val JSON_KEY_WIND_DIRECTION_DEGREES = "wind_dir_degrees"
private const val JSON_KEY_WIND_SPEED = "wind_speed"
private const val JSON_KEY_DAY = "day"
private const val JSON_KEY_WX = "wx"
private const val JSON_KEY_TIME = "time"
private const val JSON_KEY_DEW_POINT = "dewp"
private const val JSON_KEY_DAY_NIGHT = "day_night"
private const val JSON_KEY_PRECIPITATION = "pop"
private const val JSON_KEY_WX_CODE = "wx_code"
private const val JSON_KEY_ICON = "icon"
