/*
 * Declares Single-based access to push tag subscriptions and the user notification switch; only
 * areNotificationsEnabled answers synchronously.
 */
package com.fenbevex.newsapps.repository.push

import com.fenbevex.newsapps.model.push.PushItem
import io.reactivex.Single

interface PushSettingsRepository {
    /**
     * Calling allTags() with no argument uses checkEnabled = true.
     */
    fun allTags(checkEnabled: Boolean = true): Single<List<PushItem>>
    val subscribedTags: Single<List<PushItem>>
    fun addTags(tags: Set<String>): Single<List<PushItem>>
    fun removeTags(tags: Set<String>): Single<List<PushItem>>
    fun setNotificationsEnabled(enabled: Boolean): Single<List<PushItem>>
    fun areNotificationsEnabled(): Boolean
}
