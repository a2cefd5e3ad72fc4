package com.fenbevex.newsapps.viewmodel.scoreboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

/**
 * Supplies the scoreboard start page, the station configuration's scoreboard URL.
 */
class ScoreboardViewModel : BaseViewModel() {

    private val scoreboardUrlData = MutableLiveData<String>()

    /**
     * Stays without a value while the configuration has no scoreboard URL.
     */
    val scoreboardUrl: LiveData<String> get() = scoreboardUrlData

    fun fetchScoreboardUrl() {
        // When no URL is configured, any earlier value stays. setValue requires the main thread.
        configuration.urls.scoreboard?.let { scoreboardUrlData.value = it }
    }
}
