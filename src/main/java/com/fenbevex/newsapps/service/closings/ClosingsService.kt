package com.fenbevex.newsapps.service.closings

import com.fenbevex.newsapps.model.closings.ClosingsResponse
import io.reactivex.Single

/**
 * Purpose: Interface to handle getting closings
 * via a retrofit service
 * Extends: None
 * Functions: getClosings gets new closing information
 */
interface ClosingsService {
    /**
     * Implementations emit once or fail; nothing is cached between calls.
     */
    fun getClosings(url: String): Single<ClosingsResponse>
}
