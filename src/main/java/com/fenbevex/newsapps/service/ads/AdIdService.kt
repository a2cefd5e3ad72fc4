/*
 * Contract for fetching the device advertising ID and its tracking-limit flag asynchronously.
 */
package com.fenbevex.newsapps.service.ads

import com.fenbevex.newsapps.model.ads.AdIdInfo
import io.reactivex.Single

interface AdIdService {
    fun getAdIdInfo(): Single<AdIdInfo>
}
