/*
 * Exposes a public composable that takes a video intent and player key, fills defaults for layout,
 * config, recommendations and listener, and hands everything unchanged to VideoHost.
 */
package nl.garnolin.mcdpg.amalia.video.ui.host

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.util.UUID
import nl.garnolin.mcdpg.amalia.video.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaRecommendationsConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig

@Composable
public fun AmaliaVideoHost(
    // Required parameters
    intent: AmaliaVideoIntent,
    playerKey: UUID,
    // Optional parameters
    modifier: Modifier = Modifier,
    config: AmaliaVideoConfig = AmaliaVideoConfig(),
    recommendationsConfig: AmaliaRecommendationsConfig = AmaliaRecommendationsConfig.Disabled,
    listener: ((Any?) -> Unit)? = null,
) {
    // Arguments are positional and in a different order from this function's parameters, so
    // changing either signature means re-checking this call.
    VideoHost(
        config,
        intent,
        playerKey,
        listener,
        modifier,
        recommendationsConfig,
    )
}
