/*
 * Reads the advertising ID through Play Services on the io scheduler and delivers it as an
 * AdIdInfo on the main thread.
 */
package com.fenbevex.newsapps.service.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.fenbevex.newsapps.model.ads.AdIdInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AdIdServiceImpl(private val applicationContext: Context) : AdIdService {

    override fun getAdIdInfo(): Single<AdIdInfo> {
        return Single.fromCallable {
            // This call blocks, so it runs inside fromCallable under subscribeOn(io), and any
            // exception it throws reaches the subscriber as an error.
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                AdIdInfo(it.id, it.isLimitAdTrackingEnabled)
            }
    }

}
