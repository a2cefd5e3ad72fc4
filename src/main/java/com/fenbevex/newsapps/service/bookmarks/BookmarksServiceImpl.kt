package com.fenbevex.newsapps.service.bookmarks

/**
 * These action values mark whether a sync adds or removes a bookmark.
 */
private const val REMOVE_BOOKMARK = -1
private const val ADD_BOOKMARK = 1
private const val CALL_LETTERS_TEMPLATE = "{call_letters}"
private const val BOOKMARKS_PATH = "$CALL_LETTERS_TEMPLATE/users/bookmarks"
private const val BOOKMARKS_SOURCE = "bookmarks"
private const val UNEXPECTED_ERROR_MSG = "Unexpected error occurred while getting bookmarks."
