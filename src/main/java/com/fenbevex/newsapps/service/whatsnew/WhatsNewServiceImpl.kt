/*
 * Wraps the Retrofit client so the request runs on the IO scheduler.
 */
package com.fenbevex.newsapps.service.whatsnew

import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WhatsNewServiceImpl(
    val retrofitService: WhatsNewRetrofitService
) :
    WhatsNewService {

    override fun getWhatsNew(
        url: String
    ): Single<WhatsNew> {
        // Results and errors are delivered on the Android main thread, so subscribers can update
        // the UI directly.
        return retrofitService.getWhatsNew(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
