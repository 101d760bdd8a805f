/*
 * Draws the idle state from the playable's metadata inside an image box, where a tap on the whole
 * box and a tap on the play button send the same Play action, so both start the video the same
 * way.
 */
package nl.garnolin.mcdpg.amalia.video.ui.host.layout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.image.AmaliaImageBox
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.video.ui.common.component.AmaliaVideoAuthIcon
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoDuration
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoLiveIndicator
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoPlayButton
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.getContentScale
import nl.garnolin.mcdpg.amalia.video.ui.host.VideoHostAction
import nl.garnolin.mcdpg.amalia.video.ui.host.VideoHostState

/**
 * A video before it plays: its thumbnail, premium badge, live mark or duration, and the play
 * button; a tap anywhere plays it.
 */
@Composable
internal fun VideoHostIdle(
    state: VideoHostState.ContentState.IdleState,
    config: AmaliaVideoConfig,
    onAction: (VideoHostAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Metadata may be null; the image description is then null and no live mark or duration is
    // drawn.
    val metaData = state.playable.metaData
    // The thumbnail fills the box, scaled as FIT or CROP according to the config's thumbnail
    // scale.
    AmaliaImageBox(
        metaData?.image,
        modifier = modifier.clickable { onAction(VideoHostAction.Play) },
    ) { imageUrl ->
        AsyncImage(
            model = imageUrl,
            contentDescription = metaData?.title,
            contentScale = config.thumbnailScale.getContentScale(),
            modifier = Modifier.fillMaxSize(),
        )
        AmaliaVideoAuthIcon(state.playable.authLevel, modifier = Modifier.align(Alignment.TopStart).padding(10.dp))
        VideoPlayButton(AmaliaPlayButtonState.Idle, Modifier.align(Alignment.Center)) { onAction(VideoHostAction.Play) }
        // The bottom-end slot shows at most one badge, and the live mark wins over the duration.
        Box(Modifier.align(Alignment.BottomEnd).padding(10.dp)) {
            when {
                metaData?.isLive == true -> VideoLiveIndicator()
                // A duration of zero or less, or missing metadata, leaves the slot empty.
                metaData != null && metaData.duration > 0 -> VideoDuration(metaData.duration)
            }
        }
    }
}
