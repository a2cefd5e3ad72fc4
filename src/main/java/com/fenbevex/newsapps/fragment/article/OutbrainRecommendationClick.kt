/*
 * Maps the recommendation view's three click callbacks to the matching ArticleFragment.Delegate
 * calls, passing the fragment along so the delegate knows which story was clicked.
 */
package com.fenbevex.newsapps.fragment.article

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.fenbevex.newsapps.view.article.outbrain.RecommendationOnClick

/**
 * Forwards Outbrain clicks to the fragment's delegate.
 */
class OutbrainRecommendationClick(private val fragment: ArticleFragment) : RecommendationOnClick {
    /**
     * A null delegate drops the click silently; that happens when neither the creator nor the
     * attached context supplied one.
     */
    override fun outbrainLogoClicked(url: String) {
        fragment.delegate?.clickedOBLogo(fragment, url)
    }

    override fun recommendationViewClicked(recommendation: OBRecommendation) {
        fragment.delegate?.clickedOBRecommendation(fragment, recommendation)
    }

    override fun disclosureViewClicked(recommendation: OBRecommendation) {
        fragment.delegate?.clickedOBDisclosure(fragment, recommendation)
    }
}
