package com.fenbevex.newsapps.service.closings

import com.fenbevex.newsapps.model.closings.ClosingsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Purpose: ClosingsRetrofitService retrofit service handles closings request
 * Extends: None
 * Functions: getClosings - gets closings information from a given url.  Will return a Single that is
 * successful if valid closings information is received and
 * if anything went wrong, the single returns an error.
 */
interface ClosingsRetrofitService {
    /**
     * With no path, the whole request target comes from the url argument. Parse failures and HTTP
     * errors arrive as Single errors.
     */
    @GET
    fun getClosings(@Url url: String): Single<ClosingsResponse>
}
