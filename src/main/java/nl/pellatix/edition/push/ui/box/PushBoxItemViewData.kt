/*
 * Holds what one push box category row needs to render: its id, styled title, corner radius, state
 * and icon drawable.
 */
package nl.pellatix.edition.push.ui.box

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

data class PushBoxItemViewData(
    val id: String,
    val title: StyleableViewDataString,
    val itemCornerRadius: Dp,
    val itemState: PushBoxItemState,
    @DrawableRes val iconRes: Int
)
