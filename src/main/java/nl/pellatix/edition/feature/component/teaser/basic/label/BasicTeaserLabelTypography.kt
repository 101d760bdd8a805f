package nl.pellatix.edition.feature.component.teaser.basic.label

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.FontSize
import androidx.compose.runtime.Composable
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * The type of a basic teaser's label: bold, and upper case for the brands that style labels so.
 */
fun getBasicTeaserItemLabelFontStyle(brand: DpgBrand): TextStyle =
    TextStyle(fontSize = FontSize.x80, lineHeight = FontSize.x100, fontWeight = FontWeight.Bold)

/**
 * The type of a basic teaser's sub-label: as the label, in regular weight.
 */
fun basicTeaserItemSubLabelFontStyle(brand: DpgBrand): TextStyle =
    TextStyle(fontSize = FontSize.x80, lineHeight = FontSize.x100, fontWeight = FontWeight.Normal)

/**
 * The type of labels of content made by another title.
 */
object FromOtherMediaTypography {
    fun basicTeaserItemLabelFontStyle(): TextStyle =
        TextStyle(fontSize = FontSize.x80, lineHeight = FontSize.x100, fontWeight = FontWeight.Medium)
}

/**
 * The type of a basic teaser's intro.
 */
object BasicTeaserBrandTypography {
    val intro: TextStyle
        @Composable get() = LegacyAppTheme.typography.duoBasicTeaser.intro
}
