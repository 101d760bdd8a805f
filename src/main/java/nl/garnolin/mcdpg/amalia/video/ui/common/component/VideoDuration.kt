/*
 * Shows a duration as white body2 text on a half-transparent black badge with rounded corners, and
 * leaves the formatting of the Long to AmaliaVideoDurationText.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.color.alpha50
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaTypography

@Composable
internal fun VideoDuration(
    duration: Long,
    modifier: Modifier = Modifier
) {
    val textColor = AmaliaColors.White
    val textStyle = LocalAmaliaTypography.current.body2
    // The caller's modifier is applied first. The background is applied before the padding, so the
    // badge colour also fills the 8 by 4 dp padding around the text.
    AmaliaVideoDurationText(
        duration = duration,
        modifier = modifier
            .background(AmaliaColors.Black.alpha50, RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = textColor,
        style = textStyle
    )
}
