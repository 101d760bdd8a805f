/*
 * Builds the view data for one push box category row from a PushBoxCategory and its selected and
 * enabled flags. The brand, fixed at construction, decides the corner radius, the title font and
 * whether the title is lowercased. The injected PushBoxItemStateMapper decides the row state, and
 * the icon depends only on selection.
 */
package nl.pellatix.edition.push.ui.box

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.notifications.ui.R
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ViewDataString
import nl.pellatix.pushbox.model.PushBoxCategory

class PushBoxItemViewDataMapper(
    val brand: DpgBrand,
    val pushBoxItemStateMapper: PushBoxItemStateMapper
) {

    /**
     * Computed once when the mapper is created: 8.dp for Margriet and 0.dp for every other brand.
     */
    private val itemCornerRadius: Dp = when (brand) {
        DpgBrand.Margriet -> 8.dp
        else -> 0.dp
    }

    /**
     * This is the base title style. titleStyle is a getter that only runs after construction, so
     * this value is always set before titleStyle reads it.
     */
    private val defaultTextStyle: TextStyle = TextStyle(
        fontSize = FontSize.x85,
        lineHeight = LineHeight.x100,
        fontFamily = AppFontFamily.primary(brand),
        fontWeight = FontWeight.W400
    )

    operator fun invoke(
        category: PushBoxCategory,
        isSelected: Boolean,
        isEnabled: Boolean
    ): PushBoxItemViewData {
        return PushBoxItemViewData(
            id = category.id,
            title = StyleableViewDataString(
                text = getItemText(category.title),
                style = ResponsiveTextStyle(
                    compact = titleStyle
                )
            ),
            itemState = pushBoxItemStateMapper(isSelected, isEnabled),
            itemCornerRadius = itemCornerRadius,
            iconRes = getIconRes(isSelected)
        )
    }

    /**
     * Only Trouw gets the Lowercase option. The string itself is not changed here, because the
     * option travels inside the RawString.
     */
    private fun getItemText(string: String): RawString = when (brand) {
        DpgBrand.Trouw -> RawString(
            value = string,
            styling = ViewDataString.StylingOptions.Lowercase
        )

        else -> RawString(
            value = string
        )
    }

    /**
     * Selected rows get the filled bell and unselected rows get the empty bell. isEnabled plays no
     * part in the choice.
     */
    @DrawableRes
    private fun getIconRes(isSelected: Boolean): Int = if (isSelected) {
        R.drawable.ic_notification_bell_filled
    } else {
        R.drawable.ic_notification_bell_empty
    }


    /**
     * Rebuilt on every read. DeMorgen swaps both the font family and the weight (W300), Humo swaps
     * only the family, and all other brands use defaultTextStyle unchanged.
     */
    private val titleStyle: TextStyle
        get() = when (brand) {
            DpgBrand.DeMorgen -> defaultTextStyle.copy(
                fontFamily = AppFontFamily.DM.museo,
                fontWeight = FontWeight.W300
            )

            DpgBrand.Humo -> defaultTextStyle.copy(
                fontFamily = AppFontFamily.HM.neue
            )

            else -> defaultTextStyle
        }
}
