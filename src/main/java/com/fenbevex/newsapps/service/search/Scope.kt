/*
 * Lists the two search scopes; each type fills the {type} path segment of the typed search call.
 */
package com.fenbevex.newsapps.service.search

enum class Scope(val source: String, val title: String, val type: String, val hint: String) {
    STORY_SEARCH("story_search", "Stories", "feedmachine-stories", "Stories keyword(s)"),
    VIDEO_SEARCH("video_search", "Videos", "feedmachine-videos", "Videos keyword(s)")
}
