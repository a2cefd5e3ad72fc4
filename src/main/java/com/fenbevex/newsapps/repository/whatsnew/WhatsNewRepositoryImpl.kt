/*
 * Implements WhatsNewRepository by passing the URL straight to WhatsNewService, with no caching or
 * scheduler changes of its own.
 */
package com.fenbevex.newsapps.repository.whatsnew

import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService

import io.reactivex.Single

class WhatsNewRepositoryImpl(val service: WhatsNewService) : WhatsNewRepository {
    override fun whatsNew(url: String): Single<WhatsNew> = service.getWhatsNew(url)
}
