/*
 * Shows the video host's error screen. The error state's message sits centred on the theme
 * background, and its reference is drawn at 80% alpha in the bottom-end corner. A tap anywhere in
 * the box calls onRetry, so the whole area works as a retry control.
 */
package nl.garnolin.mcdpg.amalia.video.ui.host.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.video.ui.host.VideoHostState
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoTypography

@Composable
internal fun VideoHostError(
    state: VideoHostState.ErrorState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current
    // Modifier order matters here: the background and click area cover the whole box, including
    // the 15dp padding, while the padding only insets the children.
    Box(
        modifier = modifier
            .background(colors.background)
            .clickable { onRetry() }
            .padding(15.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Centred by the box's contentAlignment; long messages are cut with an ellipsis when they
        // overflow their bounds.
        Text(
            text = state.message,
            color = colors.content,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = typography.errorMessage,
        )
        // Overrides the box alignment to pin the reference to the bottom-end corner, 10dp inside
        // the box's own 15dp padding, so on small boxes it can overlap the message.
        Text(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(10.dp),
            text = state.reference,
            color = colors.content.copy(alpha = 0.8f),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            style = typography.errorReference,
        )
    }
}
