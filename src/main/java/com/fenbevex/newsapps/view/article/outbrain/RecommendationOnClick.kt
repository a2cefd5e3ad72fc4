/*
 * Callbacks for taps on an Outbrain recommendation, its disclosure, and the logo, which supplies a
 * URL.
 */
package com.fenbevex.newsapps.view.article.outbrain

import com.outbrain.OBSDK.Entities.OBRecommendation

interface RecommendationOnClick {
    fun recommendationViewClicked(recommendation: OBRecommendation)
    fun disclosureViewClicked(recommendation: OBRecommendation)
    fun outbrainLogoClicked(url: String)
}
