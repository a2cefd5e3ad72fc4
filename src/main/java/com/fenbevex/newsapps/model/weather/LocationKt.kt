/*
 * Holds the JSON keys for Location as file-private constants; longitude uses the key "long" and
 * latitude "lat".
 */
package com.fenbevex.newsapps.model.weather

/** JSON keys of {@link Location} */
private const val GENERATED_BY = "org.jsonschema2pojo"
private const val JSON_KEY_CITY = "city"
private const val JSON_KEY_LONGITUDE = "long"
private const val JSON_KEY_LATITUDE = "lat"
private const val JSON_KEY_ZIPCODE = "zip"
private const val JSON_KEY_STATE = "state"
