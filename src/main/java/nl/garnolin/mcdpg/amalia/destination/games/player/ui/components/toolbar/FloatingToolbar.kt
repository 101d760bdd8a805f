/*
 * Draws a compact toolbar with a close button and a drag-handle icon side by side, each on its own
 * semi-transparent black backing, inside a row with rounded corners. FloatingToolbar passes its
 * onClose callback straight to CloseButton. DragIcon has no click or gesture handling of its own,
 * so it only shows the handle.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.player.R

@Composable
internal fun FloatingToolbar(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Max intrinsic height makes the row as tall as its tallest child, so fillMaxHeight in both
    // children resolves to that shared height rather than to the parent's full constraints. The
    // clip comes after, so the rounded corners also cut the children's backgrounds.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .clip(RoundedCornerShape(5.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        CloseButton(
            onClose = onClose,
        )
        // The 1.dp gap separates the two dark backings, letting what lies behind the toolbar show
        // through as a thin divider.
        Spacer(modifier = Modifier.size(1.dp))
        DragIcon()
    }
}

@Composable
internal fun CloseButton(
    onClose: () -> Unit,
) {
    IconButton(
        onClick = onClose,
        modifier = Modifier
            .testTag("CloseButton")
            .fillMaxHeight()
            .background(AmaliaColors.Black.copy(alpha = 0.6f)),
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = provideString(StringKey.Common.ContentDescription.Close),
            tint = AmaliaColors.White,
        )
    }
}

@Composable
internal fun DragIcon() {
    val modifier =
        Modifier
            .fillMaxHeight()
            .background(AmaliaColors.Black.copy(alpha = 0.6f))

    Icon(
        painter = painterResource(id = R.drawable.mcdpg_ic_baseline_drag_indicator),
        contentDescription = provideString(StringKey.Common.ContentDescription.Drag),
        modifier = modifier,
        tint = Color.White.copy(alpha = 0.5f),
    )
}
