/*
 * Declares the JSON key names of the ad-info fields as private constants, so only code in this
 * same file can use them.
 */
package com.fenbevex.newsapps.model.configuration.v3

private const val JSON_KEY_AD_RULE: String = "ad-rule"
private const val JSON_KEY_VIDEO_AD_CADENCE: String = "video-ad-cadence"
private const val JSON_KEY_AD_UNIT_ID: String = "ad-unit-id"
private const val JSON_KEY_AD_SITE_NAME: String = "ad-site-name"
private const val JSON_KEY_GOOGLE_ID: String = "google-id"
private const val JSON_KEY_ROLLUP_ID: String = "rollup-id"
