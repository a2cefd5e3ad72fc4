package com.fenbevex.newsapps.model

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest

/**
 * Outbrain recommendations for one request; empty when disabled or failed.
 */
class OutbrainResults(
    val request: OBRequest? = null,
    val recommendations: List<OBRecommendation>? = null
)
