package com.fenbevex.newsapps.view.news

import androidx.compose.runtime.Composable

// Builds the ad category path for a feed: the category if given, otherwise the segment
// with spaces replaced by underscores, falling back to "home".

@Composable
fun adCategoryForSegment(segment: String?, category: String?): String =
    if (category != null) {
        "news/" + category
    } else {
        "news/" + (segment?.replace(" ", "_") ?: "home")
    }
