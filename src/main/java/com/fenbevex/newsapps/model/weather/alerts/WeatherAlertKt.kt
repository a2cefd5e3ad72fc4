/*
 * Names the JSON keys for the alert, its subscribable area, its data block and each text; the
 * top-level ones match the SerializedName values on the model classes.
 */
@file:JvmName("WeatherAlertKt")

package com.fenbevex.newsapps.model.weather.alerts

// Weather alert
private const val JSON_KEY_SUBSCRIBABLE_AREA = "subscribable_area"
private const val JSON_KEY_TITLE = "title"
private const val JSON_KEY_ISSUED = "fenbevex_issued_dt"
private const val JSON_KEY_EXPIRED = "fenbevex_expired_dt"
private const val JSON_KEY_DATA = "data"
// subscribable_area
private const val JSON_KEY_SLUG = "slug"
// data
private const val JSON_KEY_TEXTS = "texts"
private const val JSON_KEY_AREA_NAME = "area_name"
// texts
private const val JSON_KEY_DESCRIPTION = "description"
