package nl.pellatix.edition.ui.components.system

import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.screensize.isLarge

/**
 * A spacing for phones and one for the wider windows of tablets.
 */
data class ResponsiveSpacing(val phone: Dp, val tablet: Dp = phone) {
    operator fun get(size: WindowSize): Dp = if (size.width.isLarge()) tablet else phone
}
