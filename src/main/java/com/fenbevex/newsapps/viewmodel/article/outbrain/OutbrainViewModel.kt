/*
 * Fetches recommendations for a link and publishes each non-null result to observers through
 * LiveData, keeping at most one active subscription.
 */
package com.fenbevex.newsapps.viewmodel.article.outbrain

import androidx.lifecycle.MutableLiveData

import com.fenbevex.newsapps.model.OutbrainResults
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

import io.reactivex.disposables.Disposable

class OutbrainViewModel : BaseViewModel() {

    private var disposable: Disposable? = null

    val results = MutableLiveData<OutbrainResults>()

    fun loadRecommendations(link: String?) {
        // Disposing the earlier subscription first stops an older request from overwriting newer
        // results; a failed fetch leaves results unchanged.
        cancel()
        disposable = outbrainRepository.fetchRecommendations(link)
            .subscribe({ result -> result?.let{ results.value = it } }, {})
    }

    private fun cancel() {
        disposable?.apply { if (!isDisposed) dispose() }
    }

}
