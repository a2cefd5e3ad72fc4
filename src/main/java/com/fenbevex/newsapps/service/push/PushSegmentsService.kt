/*
 * Loads the list of push segments as a single-emission Rx result.
 */
package com.fenbevex.newsapps.service.push

import com.fenbevex.newsapps.model.push.PushSegmentResponse
import io.reactivex.Single

interface PushSegmentsService {

    fun getPushSegments(): Single<List<PushSegmentResponse>>
}
