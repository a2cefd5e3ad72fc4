/*
 * Suspend helpers that hand data, success or errors to callbacks on the main dispatcher, and that
 * run a callback after a single delay or again and again at a fixed period.
 */
package com.fenbevex.newsapps.utils.base

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun <Data : Any> emitData(dataBlock: (Data) -> Unit, data: Data) = withContext(Dispatchers.Main) {
    dataBlock(data)
}

suspend fun emitSuccess(successBlock: () -> Unit) = withContext(Dispatchers.Main) {
    successBlock()
}

suspend fun emitError(errorBlock: (Throwable) -> Unit, throwable: Throwable) =
    withContext(Dispatchers.Main) { errorBlock(throwable) }

/**
 * Only the wait runs on Default, and success() then runs in the caller's context; for example,
 * delay 2 with SECONDS waits 2000 ms.
 */
suspend fun timer(delay: Long, timeUnit: TimeUnit, success: () -> Unit) {
    withContext(Dispatchers.Default) {
        delay(timeUnit.toMillis(delay))
    }
    success()
}

suspend fun interval(
    initialDelay: Long = 0,
    period: Long,
    timeUnit: TimeUnit,
    successBlock: () -> Unit
) {
    withContext(Dispatchers.Default) {
        delay(timeUnit.toMillis(initialDelay))
        // Loops until the calling coroutine is cancelled, running successBlock on Main and then
        // waiting one period each time.
        while (true) {
            withContext(Dispatchers.Main) {
                successBlock()
            }
            delay(timeUnit.toMillis(period))
        }
    }
}
