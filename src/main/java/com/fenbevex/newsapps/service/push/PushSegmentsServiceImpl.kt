/*
 * Builds the segments URL and the Authorization header once, at construction, from the push
 * configuration. Each fetch then hands those fixed values to the Retrofit service.
 */
package com.fenbevex.newsapps.service.push

import android.content.Context
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.v3.Push
import com.fenbevex.newsapps.model.push.PushSegmentResponse
import io.reactivex.Single

class PushSegmentsServiceImpl(
    context: Context,
    val retrofitService: PushRetrofitService,
    push: Push,
    callLetters: String
) : PushSegmentsService {

    /**
     * For example, endpoint E and call letters ABC give E/v1/ABC/segments. No slash is trimmed
     * from the endpoint.
     */
    private val segmentsUrl: String = String.format("%s/v1/%s/segments", push.endpoint, callLetters)
    private var authToken: String

    init {
        // Staging endpoints authenticate with the bundled stage token
        authToken = if (segmentsUrl.contains("stage")) {
            // The substring check runs over the whole composed URL, so a match in either the
            // endpoint or the call letters selects the bundled token.
            String.format("Token %s", context.getString(R.string.alerts_stage_auth_token))
        } else {
            String.format("Token %s", push.token)
        }
    }

    override fun getPushSegments(): Single<List<PushSegmentResponse>> =
        retrofitService.getPushSegments(authToken, segmentsUrl)
}
