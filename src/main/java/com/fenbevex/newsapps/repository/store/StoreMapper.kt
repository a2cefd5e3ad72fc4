/*
 * Builds a Store that downloads a URL as raw bytes, saves them under the app's files directory and
 * parses them with Gson into the given type. Each key's url decides both the request and the file
 * name, and its auth token, when present, is sent as the Authorization header. map builds a new
 * Store on every call.
 */
package com.fenbevex.newsapps.repository.store

import android.content.Context
import com.google.gson.Gson
import com.nytimes.android.external.fs3.FileSystemPersister
import com.nytimes.android.external.fs3.PathResolver
import com.nytimes.android.external.fs3.filesystem.FileSystemFactory
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.Parser
import com.nytimes.android.external.store3.base.Persister
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.nytimes.android.external.store3.middleware.GsonParserFactory
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceService
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceServiceImpl
import okio.BufferedSource
import java.io.IOException
import java.lang.reflect.Type

private const val UNDERSCORE = "_"

class StoreMapper<K : FeedStoreKey, O>(
    val context: Context,
    private val retrofitService: BufferedSourceRetrofitService,
    private val type: Type,
    private val directoryName: String
) {

    fun map(): Store<O, K> {
        val pathResolver: PathResolver<K> =
            PathResolver { key: K -> directoryName + UNDERSCORE + key.url }
        val bufferedSourceService: BufferedSourceService =
            BufferedSourceServiceImpl(retrofitService)
        val fetcher: Fetcher<BufferedSource, K> = Fetcher { key: K ->
            val url: String = key.url
            val authToken: String? = key.authToken
            if (authToken != null) {
                bufferedSourceService.bufferedSourceForUrl(
                    url,
                    mapOf("Authorization" to authToken)
                );
            } else {
                bufferedSourceService.bufferedSourceForUrl(url);
            }
        }

        var persister: Persister<BufferedSource, K>? = null
        try {
            persister = FileSystemPersister.create(FileSystemFactory.create(context.filesDir), pathResolver)
        } catch (e: IOException) {
            e.printStackTrace()
            persister = null
        }
        // Parses the raw source as JSON into the type passed to the constructor, which has to
        // match O.
        val parser: Parser<BufferedSource, O> =
            GsonParserFactory.createSourceParser(Gson(), type)
        // parsedWithKey chains the pieces: the fetcher's raw source is written by the persister,
        // and the parser turns the stored or fetched bytes into O.
        return StoreBuilder.parsedWithKey<K, BufferedSource, O>()
            .fetcher(fetcher)
            .parser(parser)
            .persister(persister!!)
            .open()
    }
}
