/*
 * Shows the playing content state by handing the state's playable, the config and the event
 * listener to VideoFrame. The raw UUID player key is wrapped in AmaliaVideoPlayerKey before it is
 * passed on.
 */
package nl.garnolin.mcdpg.amalia.video.ui.host.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoEvent
import nl.garnolin.mcdpg.amalia.video.ui.frame.VideoFrame
import nl.garnolin.mcdpg.amalia.video.ui.host.VideoHostState

import java.util.UUID

@Composable
internal fun VideoHostPlaying(
    state: VideoHostState.ContentState.PlayingState,
    config: AmaliaVideoConfig,
    playerKey: UUID,
    listener: (AmaliaVideoEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        // fillMaxSize is set on the frame rather than the box, so the caller's modifier decides
        // the box size and the frame fills all of it.
        VideoFrame(
            config = config,
            playable = state.playable,
            playerKey = AmaliaVideoPlayerKey(playerKey),
            listener = listener,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
