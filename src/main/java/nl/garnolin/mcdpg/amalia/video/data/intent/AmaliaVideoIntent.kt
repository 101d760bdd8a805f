package nl.garnolin.mcdpg.amalia.video.data.intent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction

/** What a video host is asked to play; the [AmaliaVideoIntentResolver] turns it into a playable. */
sealed interface AmaliaVideoIntent : Parcelable {
    val playbackOptions: MCDPGVideoPlaybackOptions
    val trackingParameters: AmaliaVideoTrackingParameters

    /** Only an ad, by its tag URL. */
    @Parcelize
    data class AdTagUrlIntent(
        val adTagUrl: String,
        override val playbackOptions: MCDPGVideoPlaybackOptions,
        override val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent

    /** A production played as a background video. */
    @Parcelize
    data class BackgroundIntent(
        val productionId: String,
        override val playbackOptions: MCDPGVideoPlaybackOptions,
        override val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent

    /** A production embedded in the host's page, played with the options the production sets. */
    @Parcelize
    data class EmbedIntent(
        val productionId: String,
        override val playbackOptions: MCDPGVideoPlaybackOptions,
        override val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent

    /** A production by id, played with the intent's own options. */
    @Parcelize
    data class ProductionIdIntent(
        val productionId: String,
        override val playbackOptions: MCDPGVideoPlaybackOptions,
        override val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent

    /** A production already loaded, such as a recommendation. */
    @Parcelize
    data class ProductionIntent(
        val production: AmaliaVideoProduction,
        override val playbackOptions: MCDPGVideoPlaybackOptions,
        override val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent

    /** A stream by its URL. */
    @Parcelize
    data class UrlIntent(
        val url: String,
        override val playbackOptions: MCDPGVideoPlaybackOptions,
        override val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent
}
