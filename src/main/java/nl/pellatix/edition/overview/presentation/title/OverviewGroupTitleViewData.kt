/*
 * Holds the view data for an overview group heading: an optional styled title and a divider that
 * is either absent, drawn above (full or fixed width) or drawn below.
 */
package nl.pellatix.edition.overview.presentation.title

import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

data class OverviewGroupTitleViewData(
    val title: StyleableViewDataString?,
    val divider: Divider
) {
    sealed class Divider {
        data object None : Divider()

        data class Top(
            val thickness: Dp,
            val width: Width
        ) : Divider() {
            /**
             * The Width choice exists only for top dividers; bottom dividers carry just a
             * thickness.
             */
            sealed class Width {
                data object FullWidth : Width()

                data class Fixed(val width: Dp) : Width()
            }
        }

        data class Bottom(
            val thickness: Dp
        ) : Divider()
    }
}
