/*
 * Fetches closings from the service at the injected url when the configuration enables them.
 * Otherwise it emits a default ClosingsResponse without a network call.
 */
package com.fenbevex.newsapps.repository.closings

import com.fenbevex.newsapps.model.closings.ClosingsResponse
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.service.closings.ClosingsService

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ClosingsRepositoryImpl(private val service: ClosingsService,
                                      private val configuration: NewsConfiguration,
                                      private val url: String) : ClosingsRepository {
    override fun fetchClosings(): Single<ClosingsResponse> {
        // The flag is checked on each call, not at construction. Service results are delivered on
        // the Android main thread.
        return if (configuration.closings.enabled) {
            service.getClosings(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            // Emitted synchronously on the subscribing thread.
            Single.just(ClosingsResponse())
        }
    }
}
