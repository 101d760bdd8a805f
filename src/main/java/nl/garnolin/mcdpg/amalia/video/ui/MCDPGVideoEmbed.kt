package nl.garnolin.mcdpg.amalia.video.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.video.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaRecommendationsConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.util.rememberAmaliaPlayerKey
import nl.garnolin.mcdpg.amalia.video.ui.common.util.rememberAmaliaPlayerSessionId
import nl.garnolin.mcdpg.amalia.video.ui.host.AmaliaVideoHost
import nl.garnolin.mcdpg.amalia.video.ui.provider.VideoPlayCounterProvider

/**
 * Composable that creates an embedded video player specifically for playback of the production with the provided id
 * as well as adds the specified analytics trackers onto the player.
 *
 * @param productionId The id of the production for which the video is loaded and which is tracked.
 * @param modifier Modifier which we apply to the video player
 * @param properties Tracking properties defining which analytics trackers can be set up.
 * @param options Options for playing back video. See [MCDPGVideoPlaybackOptions].
 */
@Composable
public fun MCDPGVideoEmbed(
    productionId: String,
    modifier: Modifier = Modifier,
    properties: MCDPGAdTrackingProperties? = null,
    options: MCDPGVideoPlaybackOptions = MCDPGVideoPlaybackOptions()
) {
    // The key and session id are shared by the first embed and every recommendation intent, so a
    // clicked recommendation plays under the same player key and session.
    val embeddedPlayerKey = rememberAmaliaPlayerKey()
    val embeddedSessionId = rememberAmaliaPlayerSessionId()
    // Keyed on productionId: the intent survives configuration changes and is reset to a fresh
    // EmbedIntent only when productionId changes. Later changes to options or properties alone do
    // not rebuild it. Being saveable, the intent must be storable by the default saver.
    var videoIntent by rememberSaveable(productionId) {
        mutableStateOf<AmaliaVideoIntent>(
            AmaliaVideoIntent.EmbedIntent(
                productionId = productionId, options, trackingParameters = AmaliaVideoTrackingParameters(
                    adProperties = properties,
                    playerSessionId = embeddedSessionId,
                    playerPlaybackMode = AmaliaVideoPlayerPlaybackMode.NativeEmbedded,
                    startingMethod = AmaliaVideoStartingMethod.ClickToPlay
                )
            )
        )
    }

    // A click replaces the current intent with the chosen production, played with asFlip set.
    // rememberUpdatedState lets the callback use the latest options and properties.
    val onEmbeddedRecommendationClick by rememberUpdatedState<(AmaliaVideoProduction) -> Unit> { production ->
        videoIntent = AmaliaVideoIntent.ProductionIntent(
            production = production,
            playbackOptions = options.copy(asFlip = true),
            trackingParameters = AmaliaVideoTrackingParameters(
                adProperties = properties,
                playerSessionId = embeddedSessionId,
                playerPlaybackMode = AmaliaVideoPlayerPlaybackMode.NativeEmbedded,
                startingMethod = AmaliaVideoStartingMethod.ClickToPlay
            )
        )
    }

    VideoPlayCounterProvider {
        AmaliaVideoHost(
            intent = videoIntent,
            playerKey = embeddedPlayerKey,
            modifier = modifier,
            recommendationsConfig = AmaliaRecommendationsConfig.Enabled(
                onProductionClick = onEmbeddedRecommendationClick
            )
        )
    }
}
