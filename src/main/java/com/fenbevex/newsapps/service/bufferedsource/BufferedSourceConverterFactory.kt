package com.fenbevex.newsapps.service.bufferedsource

import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Hands a response body to the caller as an okio BufferedSource (read fully, so the connection is
 * released); declines every other type.
 */
class BufferedSourceConverterFactory : Converter.Factory() {

    /**
     * Returning null lets Retrofit try the next converter factory.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == BufferedSource::class.java) {
            // The whole body is held in memory, and the response is closed once it has been
            // copied.
            Converter<ResponseBody, BufferedSource> { body -> body.use { Buffer().apply { writeAll(it.source()) } } }
        } else null
}
