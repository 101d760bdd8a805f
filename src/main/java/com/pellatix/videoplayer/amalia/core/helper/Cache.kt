package com.pellatix.videoplayer.amalia.core.helper

import android.content.Context
import java.io.File

/**
 * HTTP cache of the video SDK's API calls, in the app's cache folder.
 */
object Cache {
    private const val SIZE_BYTES = 10L * 1024 * 1024

    var httpCache: okhttp3.Cache? = null
        private set

    fun init(context: Context) {
        // The native and the React Native start both call this; one cache per folder.
        val directory = File(context.cacheDir, "amalia-http")
        if (httpCache?.directory != directory) {
            httpCache = okhttp3.Cache(directory, SIZE_BYTES)
        }
    }
}
