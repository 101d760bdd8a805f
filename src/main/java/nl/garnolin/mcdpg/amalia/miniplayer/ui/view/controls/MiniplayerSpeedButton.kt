/*
 * Draws a tappable playback-speed label for the miniplayer, with a small dot under it that marks
 * the active speed. The caller's speed text becomes both the visible label and a screen-reader
 * description, and taps go to onSpeedClick. Layout is symmetric around the label so that its
 * position does not depend on isActive.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
internal fun MiniplayerSpeedButton(
    isActive: Boolean,
    speed: String,
    onSpeedClick: () -> Unit,
    foregroundColor: Color,
    fontWeight: FontWeight,
    modifier: Modifier = Modifier,
) {
    // Both strings come from the same speed value: this one is read aloud, and the next one is
    // drawn on screen.
    val contentDescription = provideString(StringKey.Common.ContentDescription.Speed(speed))
    val speedString = provideString(StringKey.Media.Audio.Current.Speed(speed))
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clearAndSetSemantics { this.contentDescription = contentDescription }
            .clickable(onClick = onSpeedClick),
    ) {
        // With both values at 4.dp, the top spacer is 8.dp, which equals the 4.dp gap plus the
        // 4.dp dot below the label.
        val circleSpacing = 4.dp
        val circleSize = 4.dp
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Top spacer balances the indicator dot below so the label stays centered
            Spacer(modifier = Modifier.height(circleSpacing + circleSize))
            Text(
                text = speedString,
                color = foregroundColor,
                fontSize = 16.sp,
                fontWeight = fontWeight,
                lineHeight = 19.sp,
            )
            Spacer(modifier = Modifier.height(circleSpacing))
            // Dot that is only visible when this speed is active
            Box(
                modifier = Modifier
                    .size(circleSize)
                    .background(
                        color = foregroundColor.copy(alpha = if (isActive) 1f else 0f),
                        shape = CircleShape,
                    ),
            )
        }
    }
}
