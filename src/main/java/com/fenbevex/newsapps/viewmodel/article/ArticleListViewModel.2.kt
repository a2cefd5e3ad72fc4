package com.fenbevex.newsapps.viewmodel.article

/**
 * Message and title used when a deep linked story cannot be fetched or is not found.
 */
private const val ERROR_MSG_DEEP_LINK_FETCH = "There was an error fetching the deep linked story."
private const val NOT_FOUND_TITLE = "Not Found"
