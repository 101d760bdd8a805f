/*
 * Builds the media source for a MediaItem from the Amalia playable attached to it, choosing the
 * route by the playable's content type. Regular video goes straight to a DefaultMediaSourceFactory
 * that was set up with the ads loader provider and ad view provider. Ad-only items get an
 * AdsMediaSource wrapped around a placeholder content source. DRM settings, load-error policy and
 * supported types all go to that same default factory, which also builds the ad media inside the
 * ad-only path.
 */
package nl.garnolin.mcdpg.amalia.player.video.core

import androidx.media3.common.AdViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import nl.garnolin.mcdpg.amalia.player.video.ext.getAdsConfiguration
import nl.garnolin.mcdpg.amalia.player.video.ext.getPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayableContent

@OptIn(UnstableApi::class)
internal class VideoMediaSourceFactory(
    private val adsLoaderProvider: VideoPlayerAdsLoaderProvider,
    private val adViewProvider: AdViewProvider,
    private val dataSourceFactory: DataSource.Factory
) : MediaSource.Factory {

    /**
     * Registering local ad insertion components lets DefaultMediaSourceFactory wrap items that
     * carry an ads configuration in an AdsMediaSource, so video content can get ads without extra
     * code here.
     */
    private val defaultMediaSourceFactory =
        DefaultMediaSourceFactory(dataSourceFactory)
            .setLocalAdInsertionComponents(
                adsLoaderProvider,
                adViewProvider
            )

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider) =
        defaultMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy) =
        defaultMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)

    override fun getSupportedTypes() = defaultMediaSourceFactory.supportedTypes

    /**
     * Items without a playable are rejected with IllegalArgumentException.
     */
    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val playable = mediaItem.getPlayable()
            ?: throw IllegalArgumentException("MediaItem must contain a playable.")

        // The when is used as a return value, so it must cover every content subtype, and a new
        // subtype needs its own branch here.
        return when (playable.playableContent) {
            is AmaliaVideoPlayableContent.AdOnly -> createAdMediaSource(playable)
            is AmaliaVideoPlayableContent.Video -> defaultMediaSourceFactory.createMediaSource(
                mediaItem
            )
        }
    }

    fun createAdMediaSource(playable: AmaliaVideoPlayable): MediaSource {
        // Ad-only playback cannot proceed without an ads configuration, so a missing one is
        // rejected instead of falling back to content.
        val adConfig = playable.getAdsConfiguration()
            ?: throw IllegalArgumentException("Unable to create ad media source, missing ad tag url")

        // The ads id takes precedence over the tag URI, and the URI is the fallback, so
        // AdsMediaSource always gets a non-null identifier.
        val adTagId = adConfig.adsId ?: adConfig.adTagUri

        val adsLoader = adsLoaderProvider.getAdsLoader(adConfig)
        val adTagDataSpec = DataSpec(adConfig.adTagUri)
        // Ad-only playback: a blank content source clipped to 1 ms hosts the ads
        val contentMediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri("about:blank"))

        // The window runs from 0 to 1 ms, so the content adds almost no playback time around the
        // ads.
        val clippedContentSourceFactory = ClippingMediaSource.Builder(contentMediaSource)
            .setStartPositionMs(0)
            .setEndPositionMs(1)
            .build()

        // The default factory passed here also builds the ad media, so any DRM or load-error
        // settings applied to it reach the ads as well.
        return AdsMediaSource(
            clippedContentSourceFactory,
            adTagDataSpec,
            adTagId,
            defaultMediaSourceFactory,
            adsLoader,
            adViewProvider
        )
    }
}
