package com.fenbevex.newsapps.model.news.v3

/**
 * JSON key names for a promo's image and title entries.
 */
private const val JSON_KEY_IMAGE = "image"
private const val JSON_KEY_TITLE = "title"
