package com.fenbevex.newsapps.viewmodel.onboarding

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

/** Same key NewsApplication reads before starting Airship. */
private const val HAS_ON_BOARDED_KEY = "has_on_boarded_7"

/**
 * Onboarding state: whether it was completed (default preferences) and the configuration updates
 * the onboarding pages redraw with.
 */
class OnboardingViewModel : BaseViewModel(), RemoteConfigurationManager.Listener {

    /**
     * Written only here; observers get the read-only configurationData.
     */
    private val _configurationData = MutableLiveData<NewsConfiguration>()

    /** Emits each remote configuration that arrives while onboarding is shown. */
    val configurationData: LiveData<NewsConfiguration> = _configurationData

    /** "Maybe later" is logged once per pass through the pages; reset() starts a new pass. */
    private var loginSkipped = false

    init {
        // Registered for the view model's whole life. onCleared removes the listener so the
        // manager does not keep a cleared model.
        remoteConfigurationManager.addListener(this)
    }

    override fun onRemoteConfiguration(remoteConfiguration: NewsConfiguration) {
        // setValue must run on the main thread, so the manager has to deliver on it; LiveData
        // throws otherwise.
        _configurationData.value = remoteConfiguration
    }

    /** The list station never shows onboarding, as in NewsApplication. */
    fun hasOnboarded(context: Context): Boolean =
        Utils.isTheList(context) || sharedPrefs.getBoolean(HAS_ON_BOARDED_KEY, false)

    fun setHasOnboarded() {
        // apply writes to disk later, but getBoolean sees true at once.
        sharedPrefs.edit().putBoolean(HAS_ON_BOARDED_KEY, true).apply()
    }

    fun reset() {
        loginSkipped = false
    }

    fun loginSkipClicked() {
        // Repeated taps in one pass log nothing more until reset() runs.
        if (!loginSkipped) {
            loginSkipped = true
            analytics.log(Analytic.LOGIN_SKIP)
        }
    }

    override fun onCleared() {
        remoteConfigurationManager.removeListener(this)
    }
}
