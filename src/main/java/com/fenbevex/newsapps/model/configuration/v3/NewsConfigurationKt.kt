/*
 * Declares private constants naming the top-level JSON sections of the news configuration; the
 * strings match the @SerializedName keys on NewsConfiguration, but only code in this file can see
 * them.
 */
package com.fenbevex.newsapps.model.configuration.v3

private const val JSON_KEY_URLS: String = "urls"
private const val JSON_KEY_STATION_DETAILS: String = "station-details"
private const val JSON_KEY_SPLASH_SCREEN: String = "splash-screen"
private const val JSON_KEY_ADS_ENABLED: String = "ads-enabled"
private const val JSON_KEY_AD_INFO: String = "ad-info"
private const val JSON_KEY_LOCATION: String = "location"
private const val JSON_KEY_OUTBRAIN: String = "outbrain"
private const val JSON_KEY_PUSH: String = "push"
private const val JSON_KEY_USERHUB: String = "userhub"
private const val JSON_KEY_CLOSINGS: String = "closings"
