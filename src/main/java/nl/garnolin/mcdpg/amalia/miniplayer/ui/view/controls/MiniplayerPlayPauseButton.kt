/*
 * Draws a round miniplayer play/pause control that shows a small spinner while loading and
 * otherwise fades between a play icon and a pause icon. The public composable picks between the
 * spinner and the two icons. The private helper wraps each icon in a fade-in/fade-out animation.
 * While not loading, both icons stay composed with opposite visibility flags, so flipping
 * isPlaying fades one out as the other fades in. Taps are ignored while isLoading is true.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import io.heap.autocapture.compose.instrumentation.instrumentModifierClickable

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
public fun MiniplayerPlayPauseButton(
    isPlaying: Boolean,
    isLoading: Boolean,
    iconColor: Color,
    @DrawableRes
    playIcon: Int,
    @DrawableRes
    pauseIcon: Int,
    onPlayPauseClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The circle clip is applied before the clickable modifier, so whatever the clickable draws is
    // cut to the round shape.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clip(CircleShape)
            .instrumentModifierClickable(
                enabled = !isLoading,
                onClick = { onPlayPauseClicked() }
            )
    ) {
        // The two icons overlap at the Box centre. With opposite flags, only one of them ends up
        // visible once the fade finishes.
        if (!isLoading) {
            AnimatedIcon(
                isVisible = !isPlaying,
                iconColor = iconColor,
                res = playIcon,
                contentDescription = provideString(StringKey.Common.ContentDescription.MediaAction.Play)
            )
            AnimatedIcon(
                isVisible = isPlaying,
                iconColor = iconColor,
                res = pauseIcon,
                contentDescription = provideString(StringKey.Common.ContentDescription.MediaAction.Pause)
            )
        } else {
            // The spinner replaces both icons, and at 24dp it is a little smaller than the 28dp
            // icons.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = iconColor,
                strokeWidth = 2.dp,
            )
        }
    }
}

@Composable
private fun AnimatedIcon(
    isVisible: Boolean,
    iconColor: Color,
    @DrawableRes
    res: Int,
    contentDescription: String?
) {
    // Once the fade-out ends, the Image leaves composition, so the hidden icon adds nothing to the
    // Box's size.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Image(
            painter = painterResource(res),
            contentDescription = contentDescription,
            modifier = Modifier.size(28.dp),
            colorFilter = ColorFilter.tint(iconColor),
        )
    }
}
