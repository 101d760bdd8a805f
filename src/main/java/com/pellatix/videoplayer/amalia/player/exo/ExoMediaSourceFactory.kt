package com.pellatix.videoplayer.amalia.player.exo

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ext.cronet.CronetDataSourceFactory
import com.google.android.exoplayer2.ext.cronet.CronetEngineWrapper
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util

import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.exception.InternalException
import com.pellatix.videoplayer.amalia.exception.InvalidProtocolException

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.chromium.net.CronetEngine

class ExoMediaSourceFactory(val factory: CronetDataSourceFactory, val client: OkHttpClient) {

    companion object {
        fun create(context: Context): ExoMediaSourceFactory {
            val client = createOkHttpClient()

            val defaultDatasourceFactory =
                createHttpDataSourceFactory(createDefaultBandwidthMeter(), client)

            val cronetDataSourceFactory = createCronetDatasourceFactory(
                createCronetEngineWrapper(createCronetEngine(context)),
                defaultDatasourceFactory
            )

            return ExoMediaSourceFactory(cronetDataSourceFactory, client)
        }

        fun createDefaultBandwidthMeter(): DefaultBandwidthMeter {
            val bandwidthMeter = DefaultBandwidthMeter.Builder(AmaliaSdk.context).build()
            return bandwidthMeter
        }

        fun createCronetEngine(context: Context): CronetEngine {
            val cronetEngine: CronetEngine = CronetEngine.Builder(context).build()
            return cronetEngine
        }

        fun createCronetEngineWrapper(cronetEngine: CronetEngine): CronetEngineWrapper {
            return CronetEngineWrapper(cronetEngine)
        }

        fun createCronetDatasourceFactory(
            engine: CronetEngineWrapper,
            defaultDatasourceFactory: HttpDataSource.Factory
        ): CronetDataSourceFactory {
            // The OkHttp factory is the fallback used when Cronet is unavailable. Each factory
            // gets its own single-thread executor.
            return CronetDataSourceFactory(
                engine,
                Executors.newSingleThreadExecutor(),
                null,
                null,
                defaultDatasourceFactory
            )
        }

        fun createHttpDataSourceFactory(
            meter: DefaultBandwidthMeter,
            okHttpClient: OkHttpClient
        ): HttpDataSource.Factory {
            return OkHttpDataSourceFactory(okHttpClient, null, meter)
        }

        fun createOkHttpClient(): OkHttpClient {
            // Each OkHttp timeout keeps the library default, so calls, including the redirect
            // check, cannot wait without limit.
            val defaults = OkHttpClient()
            return defaults.newBuilder()
                .connectTimeout(defaults.connectTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(defaults.readTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(defaults.writeTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
                .build()
        }
    }

    /**
     * The mediaSource is the class that needs to be configured with all
     * streams, encryption and data sources. Without a mediaSource, the
     * ExoPlayer doesn't have a starting point.
     * @param inputUri uri to the video we're preparing for playback
     * @param chunkless setting indicating a chunkless manifest
     * @param onMediaSourceReady function called when the mediaSource is configured and ready to play
     * @param onMediaSourceException function called when the is an error in the mediaSource setup
     */
    fun buildMediaSource(
        inputUri: Uri,
        chunkless: Boolean,
        onMediaSourceReady: (MediaSource) -> Unit,
        onMediaSourceException: (Exception) -> Unit
    ) {
        // Runs on the IO dispatcher because checkRedirect can make a blocking network call. Both
        // callbacks are always switched back to the main thread.
        GlobalScope.launch(context = Dispatchers.IO) {

            var success = true
            val uri = inputUri

            var type = Util.inferContentType(uri.lastPathSegment ?: "")

            // A last segment of exactly "hls" has no file extension, so it is treated as HLS here
            // without a network request.
            if (type == C.TYPE_OTHER && uri.lastPathSegment == "hls") {
                // Fix for content with live redirect url
                type = C.TYPE_HLS
            }

            // Only URIs whose type cannot be inferred, including those with no path segment, cost
            // a request to follow redirects.
            if (type == C.TYPE_OTHER) {
                try {
                    val finalUrl = checkRedirect(uri)
                    val pathSegment = finalUrl.lastPathSegment
                        ?: error("No path found")

                    type = Util.inferContentType(pathSegment)

                    if (type == C.TYPE_OTHER && pathSegment == "hls") {
                        // Fix for content with live redirect url
                        type = C.TYPE_HLS
                    }
                } catch (e: Exception) {
                    // The error is already reported on the main thread, so the flag stops the
                    // coroutine before any media source is built.
                    success = false
                    withContext(Dispatchers.Main) {
                        onMediaSourceException(
                            InternalException(IllegalStateException("Unsupported url: $uri"))
                        )
                    }
                }
            }

            if (!success) return@launch

            // Return the right type of mediaSource
            val mediaSource: BaseMediaSource? = when (type) {
                // The same Cronet-backed factory loads both the manifest and the media chunks.
                C.TYPE_DASH -> DashMediaSource.Factory(DefaultDashChunkSource.Factory(factory), factory)
                    .createMediaSource(MediaItem.fromUri(uri))
                // Chunkless preparation is applied only to HLS; other types ignore the flag.
                C.TYPE_HLS -> HlsMediaSource.Factory(factory)
                    .also { it.setAllowChunklessPreparation(chunkless) }
                    .createMediaSource(MediaItem.fromUri(uri))
                // After redirect resolution, an unknown type still falls back to a progressive
                // extractor source rather than failing.
                C.TYPE_OTHER -> ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri))
                C.TYPE_SS -> SsMediaSource.Factory(DefaultSsChunkSource.Factory(factory), factory)
                    .createMediaSource(MediaItem.fromUri(uri))
                else -> {
                    withContext(Dispatchers.Main) {
                        onMediaSourceException(
                            InvalidProtocolException()
                        )
                    }
                    // Null makes the ready callback below a no-op, so only the exception callback
                    // fires for an unsupported type.
                    null
                }
            }

            withContext(Dispatchers.Main) {
                mediaSource?.let { onMediaSourceReady(it) }
            }
        }
    }

    /**
     * Check whether the uri resolves to any other url.
     *
     * In some cases the uri that is given also resolves some custom url mapping,
     * for example from `/api/my_hls_video` to `/my_hls_video/playlist.m3u8`.
     *
     * @param uri to the video we're preparing for playback
     * @returns the final url when all redirects are followed
     */
    fun checkRedirect(uri: Uri): Uri {
        val request = Request.Builder().url(uri.toString()).build()
        // OkHttp follows redirects by default, so the request on the response is the final hop,
        // for example /api/my_hls_video resolving to /my_hls_video/playlist.m3u8. use closes the
        // response body.
        return client.newCall(request).execute().use {
            Uri.parse(it.request.url.toString())
        }
    }

}
