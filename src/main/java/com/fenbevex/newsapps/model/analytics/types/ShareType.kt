/*
 * Maps what is shared, a whole article or a single card, to its analytics action.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class ShareType(val action: String) {
    ARTICLE(Analytics.ACTION_ARTICLE),
    CARD(Analytics.ACTION_CARD)
}
