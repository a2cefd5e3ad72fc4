package com.fenbevex.newsapps.model.weather

/** JSON keys of {@link Results} */
private const val JSON_KEY_HOURLY_FORECAST = "hourly_forecast"
private const val JSON_KEY_CURRENT_CONDITIONS = "current_conditions"
private const val JSON_KEY_DAILY_FORECAST = "daily_forecast"
