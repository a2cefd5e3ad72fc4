/*
 * Contract for loading the what's-new configuration from a URL.
 */
package com.fenbevex.newsapps.service.whatsnew

import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import io.reactivex.Single

interface WhatsNewService {
    fun getWhatsNew(url: String): Single<WhatsNew>
}
