/*
 * Retrofit endpoints for adding and removing user bookmarks under a call-letters path segment,
 * each sent with an Authorization header.
 */
package com.fenbevex.newsapps.service.bookmarks

import com.google.gson.JsonArray
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.DeleteBookmarksResponse
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.PostBookmarksResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookmarksRetrofitService {

    /**
     * Deletes one bookmark whose ID goes in the id query parameter; Retrofit leaves a null key out
     * of the URL.
     */
    @DELETE(BOOKMARKS_URL)
    fun deleteBookmark(
        @Path(PATH_CALL_LETTERS) callLetters: String,
        @Header("Authorization") token: String,
        @Query(BOOKMARK_ID) key: String?
    ): Single<DeleteBookmarksResponse>

    /**
     * The body is a JSON array of IDs, so one request can add several bookmarks.
     */
    @Headers("Content-Type: application/json")
    @POST(BOOKMARKS_URL)
    fun postBookmarks(
        @Path(PATH_CALL_LETTERS) callLetters: String,
        @Header("Authorization") token: String,
        @Body postBody: JsonArray
    ): Single<PostBookmarksResponse>
}

private const val BOOKMARKS_URL = "{call_letters}/users/bookmarks"
private const val PATH_CALL_LETTERS = "call_letters"
private const val BOOKMARK_ID = "id"
