/*
 * Wraps a label string in the text style that labels are shown in.
 */
package nl.pellatix.edition.ui.components.label.label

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
 * A content label (the kicker above a title) in the brand's primary font, bold.
 */
class LabelToStyleableViewDataMapper(private val brand: DpgBrand) {
    /**
     * The text is used as given (RawString, no resource lookup). Size x80 and line height x100 are
     * fixed for every brand, and only the font family depends on the brand. It matches
     * SubLabelToStyleableViewDataMapper except for the weight.
     */
    operator fun invoke(label: String): StyleableViewDataString = StyleableViewDataString(
        text = RawString(label),
        style = ResponsiveTextStyle(
            TextStyle(
                fontFamily = AppFontFamily.primary(brand),
                fontSize = FontSize.x80,
                fontWeight = FontWeight.Bold,
                lineHeight = LineHeight.x100,
            )
        ),
    )
}
