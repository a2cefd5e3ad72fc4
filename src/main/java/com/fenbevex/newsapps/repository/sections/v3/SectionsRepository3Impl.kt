/*
 * Loads sections through a Store keyed by the sections URL as page 1, preferring a fresh network
 * fetch and falling back to whatever the Store already holds.
 */
package com.fenbevex.newsapps.repository.sections.v3

import com.nytimes.android.external.store3.base.impl.Store
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

private const val SOURCE = "sections"

class SectionsRepository3Impl(
    val urls: Urls,
    val store: Store<Sections, FeedStoreKey>
) :
    SectionsRepository3 {

    override fun getSections3(): Single<Sections> {
        val key = FeedStoreKey(
            SOURCE,
            urls.sections,
            1
        )

        return store.fetch(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function {
                store.get(key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            })
    }

}
