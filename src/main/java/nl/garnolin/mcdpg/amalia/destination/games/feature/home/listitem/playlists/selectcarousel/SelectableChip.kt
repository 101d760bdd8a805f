/*
 * Draws a playlist chip whose whole look comes from the theme's primary or secondary button style,
 * picked by selected. The modifier order matters: the skeleton comes first, then clip, fill and
 * border, then the tap target, and finally the inner padding.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.selectcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * A playlist's name as a chip: in the primary button colours when selected, the secondary ones
 * otherwise; tapping it calls [onClick].
 */
@Composable
internal fun SelectableChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
) {
    val cta = LocalThemeData.current.cta
    val style = if (selected) cta.primary else cta.secondary
    // One shape is shared by the skeleton, the clip and the border, so all three follow the same
    // outline.
    val shape = RoundedCornerShape(style.cornerRadius.dp)
    // Padding comes last, inside the background and the selectable area. The padded space is
    // therefore filled and tappable too.
    Text(
        text = text,
        style = style.textStyle,
        color = style.colors.label,
        modifier = modifier
            .skeleton(shape = shape, isVisible = showAsSkeleton)
            .clip(shape)
            .background(style.colors.background)
            .border(1.dp, style.colors.border, shape)
            .selectable(selected = selected, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}
