/*
 * Draws the game overlay's top bar, 64 dp tall and full width, with a close button at the start
 * and an optional share button at the end. Colors, icon resources and tints all come from the
 * overlay theme. Whether the share button shows depends only on whether a share callback is
 * passed, and it fades in or out when that changes.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.LocalGameOverlayTheme

/**
 * Passing null for onShare hides the share button, and passing a callback later fades it in.
 */
@Composable
fun Toolbar(onClose: () -> Unit, onShare: (() -> Unit)? = null, modifier: Modifier = Modifier) {
    // The theme is read once and supplies the background, both icon resources and both tints
    // below.
    val theme = LocalGameOverlayTheme.current
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp),
        color = theme.colors.toolbar.background
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                IconButton(onClick = onClose) {
                    Icon(
                        imageVector = ImageVector.vectorResource(theme.icons.closeIconRes),
                        contentDescription = provideString(StringKey.Common.ContentDescription.Back),
                        tint = theme.colors.toolbar.closeIcon
                    )
                }
            }

            // The weighted spacer takes all the width the buttons leave free, which pushes the
            // share button to the end edge of the row.
            Spacer(Modifier.weight(1f))

            // Visibility follows the nullness of onShare, so callers switch the button by swapping
            // the callback rather than by a separate flag.
            AnimatedVisibility(
                visible = onShare != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The let turns the nullable callback into a non-null one that IconButton can take
                // as its onClick.
                onShare?.let { share ->
                    Box(contentAlignment = Alignment.TopStart) {
                        IconButton(onClick = share) {
                            Icon(
                                imageVector = ImageVector.vectorResource(theme.icons.shareIconRes),
                                contentDescription = provideString(StringKey.Common.ContentDescription.Share),
                                tint = theme.colors.toolbar.shareIcon
                            )
                        }
                    }
                }
            }
        }
    }
}
