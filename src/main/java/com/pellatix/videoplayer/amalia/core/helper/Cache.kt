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
        if (httpCache == null) {
            httpCache = okhttp3.Cache(File(context.cacheDir, "amalia-http"), SIZE_BYTES)
        }
    }
}
