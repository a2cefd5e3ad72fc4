/*
 * Defines the search API requests, each keyed by an x-api-key header. Relative paths resolve
 * against the Retrofit base URL, while the @Url overload takes a ready-made next-page address as
 * it stands.
 */
package com.fenbevex.newsapps.service.search

import com.fenbevex.newsapps.model.search.v3.SearchResultsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit replaces {type} with the type argument, for example feedmachine-videos/search.
 */
private const val TYPED_SEARCH_URL = "{type}/search"
private const val PATH_SEARCH_URL = "feedmachine-stories/search"

interface SearchRetrofitService3 {

    @GET(TYPED_SEARCH_URL)
    fun search(
        @Header("x-api-key") key: String,
        @Path("type") type: String,
        @Query("query") query: String,
        @Query("call_letters") callLetters: String
    ): Single<SearchResultsResponse>

    /**
     * Path lookups always query the stories endpoint, whatever the scope.
     */
    @GET(PATH_SEARCH_URL)
    fun searchByPath(
        @Header("x-api-key") key: String,
        @Query("call_letters") callLetters: String,
        @Query("path") path: String
    ): Single<SearchResultsResponse>

    @GET
    fun search(
        @Header("x-api-key") key: String,
        @Url nextSearchUrl: String
    ): Single<SearchResultsResponse>
}
