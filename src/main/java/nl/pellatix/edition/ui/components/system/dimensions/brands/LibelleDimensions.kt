/*
 * Builds the Dimensions set that DpgBrand.getDimensions returns for Libelle. Each value is a
 * ResponsiveDimension made from one dp value, taken from the shared Spacing or Size scale or
 * written inline. Any field not named here keeps the default of its Dimensions constructor
 * parameter.
 */
package nl.pellatix.edition.ui.components.system.dimensions.brands

import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.dimensions.Dimensions
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Four values are inline dp rather than scale tokens: 14 dp meta spacing, 74 dp image tile frame
 * height, 28 dp trailing icon width and 70 dp header image height. Spacing.x025 serves several
 * unrelated roles: options menu size, author size, and header and article image padding and corner
 * radius. Changing that token in Spacing therefore moves all of them together.
 */
val libelleDimensions = Dimensions(
    tileBorderWidth = ResponsiveDimension(Size.x0125),
    tileContentPadding = ResponsiveDimension(Spacing.x000),
    tileMetaSpacing = ResponsiveDimension(14.dp),
    tileMetaPadding = ResponsiveDimension(Spacing.x200),
    tileImageBorderWidth = ResponsiveDimension(Size.x0125),
    tileImagePadding = ResponsiveDimension(Spacing.x200),
    listItemSpacing = ResponsiveDimension(Spacing.x100),
    listItemImageCornerRadius = ResponsiveDimension(Spacing.x100),
    listItemMetaSpacing = ResponsiveDimension(Spacing.x100),
    listItemMetaAuthorSpacing = ResponsiveDimension(Spacing.x050),
    imageTilePadding = ResponsiveDimension(Spacing.x200),
    imageTileMetaPadding = ResponsiveDimension(Spacing.x200),
    imageTileFrameHeight = ResponsiveDimension(74.dp),
    summaryOptionsMenuSize = ResponsiveDimension(Spacing.x025),
    summaryHeightLimit = ResponsiveDimension(Spacing.x075),
    summaryTrailingIconWidth = ResponsiveDimension(28.dp),
    summaryArticleListAuthorSpacing = ResponsiveDimension(Spacing.x200),
    summaryArticleListAuthorSize = ResponsiveDimension(Spacing.x025),
    summaryArticleHeaderImageHeight = ResponsiveDimension(70.dp),
    summaryArticleHeaderImageCornerRadius = ResponsiveDimension(Spacing.x025),
    summaryArticleHeaderImagePadding = ResponsiveDimension(Spacing.x025),
    summaryArticleImagePadding = ResponsiveDimension(Spacing.x025),
    summaryArticleImageCornerRadius = ResponsiveDimension(Spacing.x025),
    summaryArticleImageHeight = ResponsiveDimension(Spacing.x075),
    summaryIconHeight = ResponsiveDimension(Spacing.x200),
)
