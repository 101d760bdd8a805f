/*
 * Draws a circular, clickable close control that forwards taps to onCloseClicked. A Box clipped to
 * a circle centres a 14 dp icon, loaded from a drawable resource id and tinted with the given
 * colour. The circle's size comes only from the caller's modifier or from the icon.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
public fun MiniplayerCloseButton(
    color: Color,
    icon: Int,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so any size or padding it sets defines the circle.
    // Clipping before clickable keeps the press feedback inside the circle.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable { onCloseClicked() },
        contentAlignment = Alignment.Center,
    ) {
        // painterResource needs icon to be a drawable resource id. The localized Close description
        // lets accessibility services announce the button.
        Image(
            painter = painterResource(icon),
            contentDescription = provideString(
                StringKey.Common.ContentDescription.Close
            ),
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(color)
        )
    }
}
