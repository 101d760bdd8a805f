/*
 * Unmute button that reuses VideoActionButton with the given click callback and modifier, using
 * VideoUnMuteButtonContent as what it shows.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun VideoUnMuteButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    VideoActionButton(
        onClick = onClick,
        modifier = modifier,
        content = { VideoUnMuteButtonContent() },
    )
}
