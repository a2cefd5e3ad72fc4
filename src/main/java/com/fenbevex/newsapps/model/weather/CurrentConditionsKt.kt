/*
 * Holds, as file-private constants, the JSON keys that CurrentConditions binds with
 * @SerializedName; each value matches one annotation there, so renaming a key means changing both.
 */
package com.fenbevex.newsapps.model.weather

/** JSON keys of {@link CurrentConditions} */
private const val GENERATED_BY = "org.jsonschema2pojo"
private const val JSON_KEY_APPARENT_TEMP = "apparent_temp"
private const val JSON_KEY_PRESSURE = "pressure"
private const val JSON_KEY_HUMIDITY = "humidity"
private const val JSON_KEY_TEMPERATURE = "temp"
private const val JSON_KEY_SUNRISE = "sunrise"
private const val JSON_KEY_SUNSET = "sunset"
private const val JSON_KEY_CLOUD_COVER = "cloud_cover"
private const val JSON_KEY_WIND_DIRECTION = "wind_dir"
private const val JSON_KEY_WIND_SPEED = "wind_speed"
private const val JSON_KEY_VISIBILITY = "visibility"
/**
 * The constant names spell the keys out, but the values are the keys Gson actually reads, such as
 * "dewp" here.
 */
private const val JSON_KEY_DEW_POINT = "dewp"
private const val JSON_KEY_MOON_PHASE = "moon_phase"
private const val JSON_KEY_TIME = "time"
private const val JSON_KEY_WX = "wx"
private const val JSON_KEY_ICON = "icon"
