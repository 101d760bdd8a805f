/*
 * Builds a media source that plays only the ads from a media item's ad tag. A blank content source
 * clipped to one millisecond is wrapped in an AdsMediaSource. The provider's loader fetches and
 * schedules the ads, and the inner default factory builds each ad's own source. Player
 * configuration calls are forwarded to that inner factory.
 */
package nl.garnolin.mcdpg.amalia.game.player.core

import androidx.media3.common.AdViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

internal class GameAdMediaSourceFactory(
    private val adsLoaderProvider: GameAdsLoaderProvider,
    private val adViewProvider: AdViewProvider,
    private val dataSourceFactory: DataSource.Factory,
) : MediaSource.Factory {

    private val defaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        .setLocalAdInsertionComponents(
            adsLoaderProvider,
            adViewProvider,
        )

    /**
     * Setters forward to the inner factory and return it, so the settings reach the ad sources it
     * builds, and chained calls continue on that factory, not on this one.
     */
    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): DefaultMediaSourceFactory =
        defaultMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): DefaultMediaSourceFactory =
        defaultMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)

    override fun getSupportedTypes(): IntArray =
        defaultMediaSourceFactory.supportedTypes

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        // An item without an ad configuration fails here with IllegalArgumentException, because
        // there is no plain-content path.
        val adsConfiguration = requireNotNull(mediaItem.getAdTagUri()?.getAdsConfiguration()) {
            "Unable to create ad media source, missing playable"
        }

        // The explicit ads id is used if set, otherwise the ad tag URI, as the key for this ad
        // playback.
        val adsId = (adsConfiguration.adsId ?: adsConfiguration.adTagUri)!!
        val adsLoader = adsLoaderProvider.getAdsLoader(adsConfiguration)
        val adTagDataSpec = DataSpec(adsConfiguration.adTagUri)

        // AdsMediaSource needs content to place ads around, and with this near-empty clip the ads
        // fill almost all of playback.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri("about:blank")) // Creates a no-op media source
            .let { preRollContentMediaSource ->
                ClippingMediaSource.Builder(preRollContentMediaSource) // Clip the no-op content to use minimal playback time
                    .setStartPositionMs(0)
                    .setEndPositionMs(1)
                    .build()
            }

        return AdsMediaSource(
            mediaSource,
            adTagDataSpec,
            adsId,
            defaultMediaSourceFactory,
            adsLoader,
            adViewProvider
        )
    }
}
