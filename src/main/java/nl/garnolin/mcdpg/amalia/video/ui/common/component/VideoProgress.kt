/*
 * Shows the playback position and the total duration as one label on a rounded background, using
 * the colors and text style from the video theme locals.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoTypography

@Composable
internal fun VideoProgress(duration: Long, position: Long, modifier: Modifier = Modifier) {
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current

    val text = "${position.toHHmSS()} / ${duration.toHHmSS()}"

    // The background is applied before the padding, so the rounded colored shape also covers the
    // 8dp and 4dp padding around the text.
    Text(
        text = text,
        modifier =
            modifier
                .background(
                    color = colors.container,
                    shape = RoundedCornerShape(6.dp),
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
        color = colors.content,
        style = typography.duration,
    )
}
