/*
 * Wraps a sub-label string in the text style that sub-labels are shown in.
 */
package nl.pellatix.edition.ui.components.label.sublabel

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawString

/**
 * A content sub-label (shown after the label) in the brand's primary font, regular weight.
 */
class SubLabelToStyleableViewDataMapper(private val brand: DpgBrand) {
    /**
     * The text is used as given (RawString). It has the same size, line height and brand font as
     * the label mapper but normal weight, so the sub-label reads as lighter than the label beside
     * it.
     */
    operator fun invoke(subLabel: String): StyleableViewDataString = StyleableViewDataString(
        text = RawString(subLabel),
        style = ResponsiveTextStyle(
            TextStyle(
                fontFamily = AppFontFamily.primary(brand),
                fontSize = FontSize.x80,
                fontWeight = FontWeight.Normal,
                lineHeight = LineHeight.x100,
            )
        ),
    )
}
