/*
 * Declares the contract for loading and clearing video shelves, returning results as RxJava Single
 * values.
 */
package com.fenbevex.newsapps.repository.videoshelves

import com.fenbevex.newsapps.model.news.VideoShelves

import io.reactivex.Single

interface VideoShelvesRepository {
    fun fetch(): Single<VideoShelves>
    fun get(): Single<VideoShelves>
    fun clear()
}
