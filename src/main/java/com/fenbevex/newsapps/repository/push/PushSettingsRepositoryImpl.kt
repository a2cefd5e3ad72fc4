/*
 * Builds push tag lists from a remote segment list and the Airship channel's tags, and edits those
 * tags and the user notification switch. The writes wrap Airship calls in Single.fromCallable, run
 * them on the IO scheduler and deliver results on the Android main thread. allTags merges segments
 * with subscribedTags to flag the ones the channel already has. Nothing is cached, so each
 * subscription reads Airship state afresh.
 */
package com.fenbevex.newsapps.repository.push

import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushSegmentResponse
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.service.push.PushSegmentsService
import com.urbanairship.UAirship
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PushSettingsRepositoryImpl constructor(
    private val pushSegmentsService: PushSegmentsService
    ): PushSettingsRepository {

    override fun allTags(checkEnabled: Boolean): Single<List<PushItem>> {
        // With checkEnabled, each segment is flagged by whether the channel holds its tag; without
        // it, every segment is flagged true and the channel is never read.
        if (checkEnabled) {
            // Its value is ignored below, but combineLatest emits nothing until this emits, and an
            // exception here fails the whole result.
            val manager = Single.fromCallable {
                UAirship.shared().pushManager
            }
                .toObservable()



            val segments = pushSegmentsService.getPushSegments()
                .subscribeOn(Schedulers.io()) // Run on background thread
                .observeOn(AndroidSchedulers.mainThread())

                .toObservable()

            val tags = subscribedTags
                .toObservable()

            // Each source comes from a Single and emits once, so the combiner runs once and
            // singleOrError turns that result back into a Single; an error from any source ends
            // it.
            return Observable.combineLatest( manager, segments, tags,
                    { _,responses,subbed ->
                        val subbedTags : MutableList<String> = mutableListOf()
                        subbed.forEach { if(it is PushTagItem) {
                            subbedTags.add(it.tag)
                        }
                        }
                        // For example, segments with tags a and b and a channel holding only b
                        // give a unflagged and b flagged.
                        responses.map<PushSegmentResponse, PushItem> { PushTagItem(it.displayName, it.tag, subbedTags.contains(it.tag)) } })
                        .singleOrError()


        } else {
            return pushSegmentsService.getPushSegments()
                .map{responses -> responses.map<PushSegmentResponse, PushItem> { PushTagItem(it.displayName, it.tag, true) } }
                .subscribeOn(Schedulers.io()) // Run on background thread
                .observeOn(AndroidSchedulers.mainThread())
        }


    }

    override val subscribedTags: Single<List<PushItem>>
        get() {
            return Single.fromCallable {
                val airship = UAirship.shared()
                val channel = airship.channel

                // Each channel tag serves as both display name and tag, flagged true; no scheduler
                // is set, so this runs on the subscribing thread.
                val subscribedTags = channel.tags.map { PushTagItem(it, it, true) }
                subscribedTags
            }

        }

    override fun addTags(tags: Set<String>): Single<List<PushItem>> {

        return Single.fromCallable<List<PushItem>> {
            val airship = UAirship.shared()
            val channel = airship.channel
            channel.editTags().addTags(tags).apply()
            // The result echoes the requested tags, all flagged true, not the channel's full tag
            // set.
            tags.map { PushTagItem(it, it, tags.contains(it)) }
        }
            .subscribeOn(Schedulers.io()) // Run on background thread
            .observeOn(AndroidSchedulers.mainThread())

    }

    override fun removeTags(tags: Set<String>): Single<List<PushItem>> {
        return Single.fromCallable<List<PushItem>> {
            val airship = UAirship.shared()
            val channel = airship.channel
            channel.editTags().removeTags(tags).apply()
            tags.map { PushTagItem(it, it, tags.contains(it)) }
        }
            .subscribeOn(Schedulers.io()) // Run on background thread
            .observeOn(AndroidSchedulers.mainThread())

    }

    override fun setNotificationsEnabled(enabled: Boolean): Single<List<PushItem>> {
        return Single.fromCallable<List<PushItem>> {
            val airship = UAirship.shared()
            val channel = airship.channel
            val manager = airship.pushManager
            manager.userNotificationsEnabled = enabled
            val tags = channel.tags
            // Returns the channel's current tags whatever enabled was.
            tags.map { PushTagItem(it, it, tags.contains(it)) }
        }
            .subscribeOn(Schedulers.io()) // Run on background thread
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Reads Airship synchronously on the caller's thread.
     */
    override fun areNotificationsEnabled(): Boolean {
        val airship = UAirship.shared()
        val manager = airship.pushManager
        return manager.userNotificationsEnabled
    }
}
