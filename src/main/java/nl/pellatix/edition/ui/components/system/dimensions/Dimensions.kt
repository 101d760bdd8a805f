package nl.pellatix.edition.ui.components.system.dimensions

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.modifier.MAX_CONTENT_WIDTH_DP
import nl.pellatix.edition.ui.components.system.ResponsiveDimension

/**
 * A brand's dimensions for tiles, list items and summaries. A brand sets the fields it differs in.
 */
@Immutable
data class Dimensions(
    val tileCornerRadius: ResponsiveDimension = ResponsiveDimension(Size.x000),
    val tileBorderWidth: ResponsiveDimension = ResponsiveDimension(Size.x000),
    val tileContentPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val tileMetaSpacing: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val tileMetaPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val tileMetaHighlightDiameter: ResponsiveDimension = ResponsiveDimension(Size.x300),
    val tileImageBorderWidth: ResponsiveDimension = ResponsiveDimension(Size.x000),
    val tileImagePadding: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val listItemSpacing: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val listItemImageCornerRadius: ResponsiveDimension = ResponsiveDimension(Size.x000),
    val listItemMetaSpacing: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val listItemMetaAuthorSpacing: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val imageTilePadding: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val imageTileMetaPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val imageTileFrameHeight: ResponsiveDimension = ResponsiveDimension(Size.x600),
    val summaryOptionsMenuSize: ResponsiveDimension = ResponsiveDimension(Size.x300),
    val summaryOptionsMenuSpacing: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val summaryHeightLimit: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val summaryExpandShowMoreTextSpacing: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val summaryTrailingIconWidth: ResponsiveDimension = ResponsiveDimension(Size.x300),
    val summaryArticleListAuthorSpacing: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val summaryArticleListAuthorSize: ResponsiveDimension = ResponsiveDimension(Size.x300),
    val summaryArticleListLeadingImageWidth: ResponsiveDimension = ResponsiveDimension(Size.x300),
    val summaryArticleHeaderImageHeight: ResponsiveDimension = ResponsiveDimension(Size.x600),
    val summaryArticleHeaderImageCornerRadius: ResponsiveDimension = ResponsiveDimension(Size.x000),
    val summaryArticleHeaderImagePadding: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val summaryArticleImagePadding: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val summaryArticleImageCornerRadius: ResponsiveDimension = ResponsiveDimension(Size.x000),
    val summaryArticleImageHeight: ResponsiveDimension = ResponsiveDimension(Size.x600),
    val summaryIconHeight: ResponsiveDimension = ResponsiveDimension(Size.x600),
    val reminderCardInfoIconHeight: ResponsiveDimension = ResponsiveDimension(Size.x600),
    val contentMaxWidth: ResponsiveDimension = ResponsiveDimension(MAX_CONTENT_WIDTH_DP.dp),
    val articleImageGridItemSpace: ResponsiveDimension = ResponsiveDimension(Spacing.x100, Spacing.x200),
    val articleReviewTopPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x200, Spacing.x300),
    val articleReviewTitleBottomPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x100),
    val articleReviewDescriptionBottomPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x150),
    val articleReviewRatingBottomPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x200, Spacing.x300),
    val articleReviewHorizontalSmallPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x200),
    val articleReviewHorizontalMediumPadding: ResponsiveDimension = ResponsiveDimension(Spacing.x300),
)
