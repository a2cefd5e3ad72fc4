/*
 * Defines a contract for loading a WhatsNew object asynchronously from a given URL.
 */
package com.fenbevex.newsapps.repository.whatsnew

import com.fenbevex.newsapps.model.configuration.v3.WhatsNew

import io.reactivex.Single

interface WhatsNewRepository {
    fun whatsNew(url: String): Single<WhatsNew>
}
