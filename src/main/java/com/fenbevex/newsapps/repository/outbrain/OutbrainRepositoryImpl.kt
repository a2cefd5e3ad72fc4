/*
 * Loads Outbrain recommendations for a link, gated by the Outbrain section of the app
 * configuration. Requests go through a 32-entry LRU cache keyed by OBRequest. On a miss, the
 * Outbrain SDK is called, and its listener callbacks are bridged into a Single that fills the
 * cache on success. Errors in the chain and the disabled case both end as an empty
 * OutbrainResults.
 */
package com.fenbevex.newsapps.repository.outbrain

import androidx.collection.LruCache
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.fenbevex.newsapps.model.OutbrainResults
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Outbrain
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val RECOMMENDATIONS_NULL_ERROR_MSG = "Recommendations cannot be null"

class OutbrainRepositoryImpl(val configuration: NewsConfiguration) : OutbrainRepository {

    private val maxSize = 32
    /**
     * Cache hits rely on OBRequest's equals and hashCode. Once 32 entries are stored, the least
     * recently used one is evicted.
     */
    internal val cache = LruCache<OBRequest, OBRecommendationsResponse>(maxSize)

    private val outbrain: Outbrain = configuration.outbrain

    override fun fetchRecommendations(link: String?): Single<OutbrainResults> {
        // A null link or disabled Outbrain returns an empty result at once, without touching the
        // cache or the SDK.
        return if (outbrain.isEnabled && link != null)
            enabledLoadRecommendations(link, outbrain.widgetId)
        else Single.just(OutbrainResults())
    }

    private fun enabledLoadRecommendations(link: String, widgetId: String?): Single<OutbrainResults> {
        return Single.just(OBRequest(link, widgetId))
            .flatMap {
                // The inner it is the cached response. On a miss, the private overload taking an
                // OBRequest runs, not the public one taking a String.
                cache.get(it)?.let { getRecommendations(it) } ?: fetchRecommendations(it)
            }
            .map {
                // A missing request or recommendation list in the response is replaced by an empty
                // OBRequest or an empty list.
                OutbrainResults(it.obRequest ?: OBRequest(), (it.all) ?: listOf())
            }
            .onErrorReturnItem(OutbrainResults())
            .subscribeOn(Schedulers.io())
            .observeOn((AndroidSchedulers.mainThread()))
    }

    private fun getRecommendations(recommendationsResponse: OBRecommendationsResponse): Single<OBRecommendationsResponse> {
        return Single.just(recommendationsResponse)
    }

    private fun fetchRecommendations(obRequest: OBRequest): Single<OBRecommendationsResponse> {
        return Single.create {
            com.outbrain.OBSDK.Outbrain.fetchRecommendations(obRequest, object : RecommendationsListener {

                override fun onOutbrainRecommendationsSuccess(recommendations: OBRecommendationsResponse?) {
                    // A null payload becomes an error, which the outer onErrorReturnItem turns
                    // into an empty result. Only non-null responses are cached.
                    if (recommendations == null) {
                        it.onError(NullPointerException(RECOMMENDATIONS_NULL_ERROR_MSG))
                    } else {
                        cache.put(obRequest, recommendations)
                        it.onSuccess(recommendations)
                    }
                }

                override fun onOutbrainRecommendationsFailure(ex: Exception?) {
                    it.onError(ex as Throwable)
                }

            })
        }
    }

}
