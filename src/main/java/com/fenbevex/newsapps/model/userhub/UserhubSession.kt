package com.fenbevex.newsapps.model.userhub

import com.fenbevex.newsapps.model.bookmark.Bookmark

/**
 * The signed-in user's account session; an empty token means signed out.
 */
class UserhubSession(
    var token: String = "",
    var refreshToken: String = "",
    var uref: String = "",
    var email: String = "",
    var bookmarks: MutableList<Bookmark> = mutableListOf()
)
