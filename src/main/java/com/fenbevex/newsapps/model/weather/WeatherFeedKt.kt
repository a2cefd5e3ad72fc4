package com.fenbevex.newsapps.model.weather

/** JSON keys of {@link WeatherFeed} */
private const val JSON_KEY_RESULTS = "results"
private const val JSON_KEY_LOCATION = "location"
private const val JSON_KEY_ITEMS = "items"
