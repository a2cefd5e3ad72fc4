package com.fenbevex.newsapps.service.closings

import com.fenbevex.newsapps.model.closings.ClosingsResponse
import io.reactivex.Single

/**
 * Purpose: Service to get ClosingsResponse in a Single from the retrofit service
 * Extends: None
 * Functions:
 * getClosings handles the calling of the retrofitService to get ClosingsResponse objects
 */
class ClosingsServiceImpl (val retrofitService: ClosingsRetrofitService
                            ): ClosingsService {

    /**
     * getClosings returns a Single that will emit a ClosingsResponse if the given
     * url is successfull, or emit an error if the call is not successful for some reason
     */
    override fun getClosings(url: String): Single<ClosingsResponse> {
        // Passes the call through with no scheduler, so the request runs on whichever thread
        // subscribes.
        return retrofitService.getClosings(url)
    }
}
