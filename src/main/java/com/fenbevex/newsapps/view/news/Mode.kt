/*
 * Enum of three modes; ordinals follow declaration order, so reordering changes them.
 */
package com.fenbevex.newsapps.view.news

enum class Mode {
    NORMAL,
    SINGLE_FEED,
    SEARCH,
}
