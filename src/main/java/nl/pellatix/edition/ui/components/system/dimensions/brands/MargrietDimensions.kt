/*
 * Builds the Dimensions set that DpgBrand.getDimensions returns for Margriet, using a small set of
 * overrides. Each override is a ResponsiveDimension from one dp value, and every other field keeps
 * its Dimensions constructor default.
 */
package nl.pellatix.edition.ui.components.system.dimensions.brands

import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Dimensions
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Unlike the Libelle set, this one sets the tile corner radius and the meta highlight diameter.
 * Most values come from Spacing, but summaryArticleListAuthorSize uses Size.x0125 (1 dp). Inline
 * values include a 5 dp tile border, a 42 dp frame height and a 15 dp leading image width.
 */
val margrietDimensions = Dimensions(
    tileCornerRadius = ResponsiveDimension(Spacing.x200),
    tileBorderWidth = ResponsiveDimension(5.dp),
    tileContentPadding = ResponsiveDimension(Spacing.x125),
    tileMetaHighlightDiameter = ResponsiveDimension(Spacing.x200),
    listItemImageCornerRadius = ResponsiveDimension(Spacing.x200),
    listItemMetaSpacing = ResponsiveDimension(Spacing.x200),
    imageTileFrameHeight = ResponsiveDimension(42.dp),
    summaryOptionsMenuSpacing = ResponsiveDimension(Spacing.x200),
    summaryExpandShowMoreTextSpacing = ResponsiveDimension(Spacing.x000),
    summaryTrailingIconWidth = ResponsiveDimension(Spacing.x300),
    summaryArticleListAuthorSize = ResponsiveDimension(Size.x0125),
    summaryArticleListLeadingImageWidth = ResponsiveDimension(15.dp),
    summaryArticleHeaderImageHeight = ResponsiveDimension(60.dp),
    summaryArticleHeaderImageCornerRadius = ResponsiveDimension(1.dp),
    summaryArticleHeaderImagePadding = ResponsiveDimension(Spacing.x025),
    reminderCardInfoIconHeight = ResponsiveDimension(Spacing.x025),
)
