/*
 * Supplies the base OkHttp builder, with one-minute connect, read and write timeouts and an
 * optional disk cache.
 */
package nl.pellatix.edition.util.httpnetwork

import okhttp3.Cache
import okhttp3.OkHttpClient.Builder
import java.io.File
import java.util.concurrent.TimeUnit

fun newBaseOkHttpBuilder(cacheDir: File? = null): Builder =
    Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .enableCache(cacheDir)

/**
 * The default size is 5 * 1024 * 1024 = 5,242,880 bytes. A null directory leaves the builder
 * without a cache.
 */
fun Builder.enableCache(cacheDir: File?, size: Long = 5 * 1024 * 1024) = apply {
    if (cacheDir != null) {
        cache(Cache(cacheDir, size))
    }
}
