package com.fenbevex.newsapps.viewmodel.push

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenbevex.newsapps.BuildConfig
import com.fenbevex.newsapps.activity.onboarding.PushNotificationPermissionHandler
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Handles pushNotification settings/pushNotification service settings stuff
 */
class PushSettingsViewModel : BaseViewModel() {
    /**
     * Nullable so the view model works before a handler is set; calls to the handler are skipped
     * until then.
     */
    private var pushNotificationPermissionHandler: PushNotificationPermissionHandler? = null

    /**
     * The list of pushNotification tags
     */
    val pushTags = MutableLiveData<List<PushItem>>()

    /**
     * Whether the user has granted permissions to receive pushNotification notifications
     */
    var pushPermissionGranted = MutableLiveData<Boolean>()

    /**
     * Every subscription is kept here so onCleared can dispose of it once the view model is gone.
     */
    private val disposables = mutableListOf<Disposable>()

    /**
     * A way for the viewmodel to ask the view to handle the pushNotification permission
     */
    fun setPushNotificationPermissionHandler(handler: PushNotificationPermissionHandler) {
        this.pushNotificationPermissionHandler = handler
    }

    /**
     * Loads all pushNotification tags into [pushTags]; weather tags are left out for one build
     */
    fun getPushTags(checkEnabled: Boolean = true) {
        // Fetching runs on the io scheduler and results come back on the main thread, so
        // LiveData.value can be set directly.
        this.disposables.add(
            this.pushSettingsRepository.allTags(checkEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (BuildConfig.FLAVOR == "asnn") {
                        this.pushTags.value = it.filter { pushItem ->
                            !(pushItem as PushTagItem).tag.contains("weather")
                        }.toCollection(mutableListOf())
                    } else {
                        this.pushTags.value = it
                    }
                }) {
                    // On failure observers get an empty list instead of the old tags, so the
                    // screen never shows stale tags.
                    this.pushTags.value = emptyList()
                    Log.i("Error", it.toString())
                })
    }

    /**
     * Removes the given tags, then adds the new ones
     */
    fun updateTags(addTags: Set<String>, removeTags: Set<String>) {
        // Adding starts only after removal succeeds, so a tag in both sets ends up added. If
        // removal fails, nothing is added.
        disposables += pushSettingsRepository.removeTags(removeTags)
            .subscribe({
                disposables += pushSettingsRepository.addTags(addTags)
                    .subscribe({ }) { }
            }) { }
    }

    /**
     * Enable or disable the pushNotification service
     * @param enabled whether the pushNotification service should be enabled
     * @param updatePushTags Whether to update the pushTags LiveData observer with the new pushTags
     * list (so that subscribers to it are alerted to a change)
     */
    fun setPushNotificationsEnabled(enabled: Boolean, updatePushTags: Boolean = false) {
        // The result is delivered to pushTags only when the caller asks for it. Failures are
        // dropped silently.
        this.disposables += this.pushSettingsRepository.setNotificationsEnabled(enabled)
            .subscribe({ pushTags ->
                if (updatePushTags) {
                    this.pushTags.value = pushTags
                }
            }) {

            }
    }

    /**
     * Determines whether we are registered to receive pushNotification notifications and pushTags
     */
    fun isPushNotificationEnabled(): Boolean {
        return this.pushSettingsRepository.areNotificationsEnabled()
    }

    /**
     * Asks the handler (fragment) to show the pushNotification permission dialog
     */
    fun showPushNotificationPermissionDialog() {
        // Does nothing if no handler has been set.
        this.pushNotificationPermissionHandler?.showPermissionDialog()
    }

    /**
     * Called by the handler (fragment) when it receives results from the permission prompt
     */
    fun pushNotificationPermissionGranted() {
        this.pushPermissionGranted.value = true
    }

    /**
     * Called by the handler (fragment) when it receives results from the permission prompt
     */
    fun pushNotificationPermissionDenied() {
        this.pushPermissionGranted.value = false
    }

    /**
     * Disposing stops pending callbacks from writing to LiveData after the view model is cleared.
     */
    override fun onCleared() {
        disposables.forEach { it.dispose() }
    }
}
