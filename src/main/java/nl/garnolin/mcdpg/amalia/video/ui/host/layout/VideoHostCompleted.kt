/*
 * Renders the screen shown once a video has finished. The playable's metadata image is handed to
 * AmaliaImageBox, whose content draws that image, then a tinted column holding a replay button
 * and, when recommendations exist, a grid of further videos. Clicks are not handled here: each
 * click is sent to the caller through onAction, as a Replay or a RecommendationClick action.
 */
package nl.garnolin.mcdpg.amalia.video.ui.host.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.image.AmaliaImageBox
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoRecommendationGrid
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoReplayButton
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.getContentScale
import nl.garnolin.mcdpg.amalia.video.ui.host.VideoHostAction
import nl.garnolin.mcdpg.amalia.video.ui.host.VideoHostState
import nl.garnolin.mcdpg.amalia.video.ui.provider.LocalAmaliaVideoPlayCounter
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors

@Composable
public fun VideoHostCompleted(
    state: VideoHostState.ContentState.CompletedState,
    config: AmaliaVideoConfig,
    onAction: (VideoHostAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalVideoColors.current
    // The counter is read here, during composition, because composition locals cannot be read from
    // inside the click lambda below.
    val counter = LocalAmaliaVideoPlayCounter.current

    AmaliaImageBox(
        state.playable.metaData?.image,
        modifier = modifier,
    ) { imageUrl ->
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            contentScale = config.thumbnailScale.getContentScale(),
            modifier = Modifier.fillMaxSize(),
        )
        // The overlay column fills the whole area, so its tint covers the image. The 10.dp padding
        // and spacing keep the button and the grid apart.
        Column(
            modifier = Modifier
                .background(colors.overlay)
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // counter.subsequentPlay is read inside the lambda, so its value is taken at click
            // time rather than when the screen was composed.
            VideoReplayButton(
                onClick = { onAction(VideoHostAction.Replay(counter.subsequentPlay)) },
            )
            // The grid appears only when both recommendations and its videos are non-null.
            // weight(1f) gives it the column height that the replay button leaves free.
            state.recommendations?.videos?.let { videos ->
                VideoRecommendationGrid(
                    recommendations = videos,
                    onRecommendationClick = { production ->
                        onAction(VideoHostAction.RecommendationClick(production))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
            }
        }
    }
}
