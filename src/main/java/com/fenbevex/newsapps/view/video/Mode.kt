/*
 * A two-value enum that separates a normal state from search.
 */
package com.fenbevex.newsapps.view.video

enum class Mode {
    NORMAL,
    SEARCH
}
