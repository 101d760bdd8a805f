/*
 * Draws a small rounded toolbar: a close button and a drag indicator side by side, each on its own
 * translucent black background. FloatingToolbar lays the two out in a row. CloseButton passes taps
 * to the caller's onClose. DragIcon only draws an icon and handles no input itself.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.game.overlay.R

/**
 * The caller's modifier comes first in the chain, so anything it adds is applied before the height
 * and clip steps below.
 */
@Composable
internal fun FloatingToolbar(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max) // this so that the items in the toolbars stretch to the height of the container
            .clip(shape = RoundedCornerShape(5.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CloseButton(onClose)
        // This 1dp gap shows whatever lies behind the row between the two black backgrounds, which
        // reads as a thin divider.
        Spacer(modifier = Modifier.size(1.dp))
        DragIcon()
    }
}

@Composable
fun CloseButton(onClose: () -> Unit) {
    // fillMaxHeight works with the row's IntrinsicSize.Max height, so the button is as tall as the
    // taller of the two items.
    IconButton(
        onClick = onClose,
        modifier = Modifier
            .fillMaxHeight()
            .background(AmaliaColors.Black.copy(alpha = 0.6f)),
        content = FloatingToolbarCloseIconLambda.invoke
    )
}

@Composable
fun DragIcon() {
    Icon(
        painter = painterResource(id = R.drawable.mcdpg_ic_baseline_drag_indicator),
        contentDescription = provideString(key = StringKey.Common.ContentDescription.Drag),
        modifier = Modifier
            .fillMaxHeight()
            .background(AmaliaColors.Black.copy(alpha = 0.6f)),
        tint = Color.White.copy(alpha = 0.5f)
    )
}
