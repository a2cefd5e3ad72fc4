/*
 * Contract for loading recommendations for an article link as a Single.
 */
package com.fenbevex.newsapps.repository.outbrain

import com.fenbevex.newsapps.model.OutbrainResults
import io.reactivex.Single

interface OutbrainRepository {
    fun fetchRecommendations(link: String?): Single<OutbrainResults>
}
