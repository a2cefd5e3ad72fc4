package com.fenbevex.newsapps.model.store

/**
 * Store key of a single-URL resource.
 */
data class URLKey(val url: String)
