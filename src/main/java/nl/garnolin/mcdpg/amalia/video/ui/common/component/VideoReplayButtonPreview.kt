package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.runtime.Composable

// Shows the replay button with a no-op click handler.
@Composable
private fun VideoReplayButtonPreview() = VideoReplayButton(onClick = {})
