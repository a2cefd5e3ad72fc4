/*
 * Defines the three tag strings AdTagFactory returns for weather, search and all other screens.
 */
@file:JvmName("AdTagFactoryKt")

package com.fenbevex.newsapps.utils.ad

internal const val AD_TAG_HOME = "home"
internal const val AD_TAG_WEATHER = "weather"
internal const val AD_TAG_SEARCH = "search"
