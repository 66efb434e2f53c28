/*
 * Provides time conversion, stream hashing, close helpers and fire-and-forget load-event reporting
 * for the loader. Each report function sends a string map under SoLoader.reportKey from a
 * GlobalScope coroutine, so the caller never waits on the reporter. A null reporter means nothing
 * is sent.
 */
package com.didi.tools.ultron.loader.util

import com.didi.tools.ultron.loader.LoadEventReporter
import com.didi.tools.ultron.loader.SoLoader
import java.io.Closeable
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlin.io.use
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.jpountz.xxhash.XXHashFactory

/**
 * Converts through Long, then narrows back to Int; for example, 3 becomes 3000.
 */
internal fun Int.secondsToMillis() = TimeUnit.SECONDS.toMillis(this.toLong()).toInt()

internal fun Long.secondsToMillis() = TimeUnit.SECONDS.toMillis(this)

/**
 * Hashes the whole stream with 64-bit xxHash using seed 0 and returns the hash's signed decimal
 * string.
 */
internal fun InputStream.streamHash() =
    use { stream ->
        val hash = XXHashFactory.safeInstance().newStreamingHash64(0)
        val buf = ByteArray(8192)
        var len: Int
        // Feeds each chunk to the hash until read returns -1 at end of stream.
        loop@while (true) {
            len = stream.read(buf)
            when {
                len != -1 -> hash.update(buf, 0, len)
                else -> break@loop
            }
        }

        stream.close()

        return@use hash.value.toString()
    }

/**
 * The "info" field falls back to toString when the throwable has no message.
 */
internal fun reportLoadFailure(reporter: LoadEventReporter?, libraryName: String, throwable: Throwable, processTime: Long) {
    reporter?.let {
        GlobalScope.launch {
            it.report(SoLoader.reportKey, mapOf(
                "event" to "failure",
                "lib" to libraryName,
                "start" to processTime.toString(),
                "info" to (throwable.message ?: throwable.toString())
            ))
        }
    }
}

/**
 * Does nothing on null and swallows any Exception thrown by close, but not an Error.
 */
internal fun <T : Closeable> T?.closeQuietly() {
    if (this == null) {
        return
    }
    try {
        this.close()
    } catch (e: Exception) {
        // ignore
    }
}

/**
 * close runs through also, so it is reached only after block returns normally.
 */
internal inline fun <T : Closeable, R> T.use(block: T.() -> R): R = block(this).also { close() }


internal fun reportLoadSuccess(reporter: LoadEventReporter?, libraryName: String, processTime: Long, startTime: Long) {
    reporter?.let {
        GlobalScope.launch {
            // "time" is taken when the coroutine runs, so startTime 1000 and a current time of
            // 1250 report "250".
            it.report(SoLoader.reportKey, mapOf(
                "event" to "success",
                "lib" to libraryName,
                "start" to processTime.toString(),
                "time" to (System.currentTimeMillis() - startTime).toString()
            ))
        }
    }
}

internal fun reportDownloadSoInfo(
    reporter: LoadEventReporter?,
    libraryName: String,
    costTime: Long,
    downloadStatus: String,
    retryCount: Int,
    throwable: Throwable?
) {
    reporter?.let {
        GlobalScope.launch {
            val map = mutableMapOf(
                "event" to "download",
                "lib" to libraryName,
                "cost_time" to costTime.toString() + "ms",
                "download_status" to downloadStatus,
                "retry_count" to retryCount.toString()
            )
            //如果下载出错，将异常添加到上报信息中
            throwable?.let {
                map.put("info", it.message ?: it.toString())
            }
            it.report(SoLoader.reportKey, map)
        }
    }

}

internal fun reportLoadStart(reporter: LoadEventReporter?, libraryName: String, processTime: Long) {
    reporter?.let {
        GlobalScope.launch {
            it.report(
                SoLoader.reportKey, mapOf(
                    "event" to "start",
                    "lib" to libraryName,
                    "start" to processTime.toString()
                )
            )
        }
    }
}
