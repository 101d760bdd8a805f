/*
 * Wraps a Material IconButton so its icon is tinted with the video theme's content color from
 * LocalVideoColors and drawn at a set size, by default VideoIconButtonDefaults.iconSize.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors

@Composable
internal fun VideoIconButton(
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconSize: Dp = VideoIconButtonDefaults.iconSize,
    contentDescription: String? = null,
) {
    val colors = LocalVideoColors.current

    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // iconSize sizes only the drawn icon, while the caller's modifier applies to the
        // surrounding IconButton.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = colors.content,
        )
    }
}
