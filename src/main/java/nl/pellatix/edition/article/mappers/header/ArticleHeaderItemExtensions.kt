package nl.pellatix.edition.article.mappers.header

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.Header
import nl.pellatix.edition.article.domain.model.Information
import nl.pellatix.edition.article.mappers.blocks.toViewData
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.header.HeaderImageViewData
import nl.pellatix.edition.article.model.header.HeaderInfoBannerViewData
import nl.pellatix.edition.article.model.header.HeaderIntroViewData
import nl.pellatix.edition.article.model.header.HeaderItemHorizontalAlignment
import nl.pellatix.edition.article.model.header.HeaderPremiumLabelViewData
import nl.pellatix.edition.article.model.header.HeaderSpacerViewData
import nl.pellatix.edition.article.model.header.HeaderSubLabelViewData
import nl.pellatix.edition.article.model.header.HeaderViewDataContent
import nl.pellatix.edition.article.model.header.style.byline.getBylineParagraphTextStyle
import nl.pellatix.edition.article.model.header.style.byline.toBylineLabelStyle
import nl.pellatix.edition.translations.R
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.modifier.MAX_CONTENT_WIDTH_DP
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataColor

/** The room above the first header section. */
internal val defaultHeaderSpacerViewData = HeaderViewDataContent(
    listOf(HeaderSpacerViewData(ResponsiveSpacing(Spacing.x200, Spacing.x400))),
    HeaderItemHorizontalAlignment.FullWidth,
)

/** The header image at the article's width; none when the header has no image. */
@Suppress("UNUSED_PARAMETER")
internal fun toHeaderImageViewData(header: Header, type: ArticleType, alignment: HeaderItemHorizontalAlignment): HeaderImageViewData? =
    header.image?.let { HeaderImageViewData(Block.ImageBlock(header.blockId, it).toViewData(type, it.aspectRatio)) }

/** The banner with the header's disclaimer or highlight text; none without information. */
internal fun toHeaderInfoBannerViewData(header: Header, type: ArticleType): HeaderInfoBannerViewData? =
    when (val information = header.information) {
        is Information.DisclaimerInformation -> information.description
        is Information.HighlightInformation -> information.description
        null -> null
    }?.let { HeaderInfoBannerViewData(StyleableViewDataString(RawString(it), type.brand.getBylineParagraphTextStyle())) }

/** The intro below the title; none when the header has none. */
internal fun toIntroLabelViewData(header: Header, type: ArticleType): HeaderIntroViewData? =
    header.intro?.takeIf { it.isNotBlank() }?.let { HeaderIntroViewData(RawString(it)) }

/** The premium badge of a paid article, then the label and sub label, each when present. */
@Suppress("UNUSED_PARAMETER")
internal fun Header.toLabelHeaderViewDataContent(
    contentAlignment: HeaderItemHorizontalAlignment,
    type: ArticleType,
    hasLiveBlog: Boolean,
): HeaderViewDataContent = HeaderViewDataContent(
    listOfNotNull(
        if (isPremium) HeaderPremiumLabelViewData(PremiumLabelViewData.PremiumLabel.PremiumLabelIcon(ResourceString(R.string.Premium_accessibilityLabel))) else null,
        label?.takeIf { it.isNotBlank() }?.let { HeaderSubLabelViewData(StyleableViewDataString(RawString(it), type.toBylineLabelStyle())) },
        subLabel?.takeIf { it.isNotBlank() }?.let { HeaderSubLabelViewData(StyleableViewDataString(RawString(it), type.brand.getBylineParagraphTextStyle())) },
    ),
    contentAlignment,
)

/** The width of the box that holds the title: that of the header image. */
internal fun ArticleType.toHeaderImageWidth(): ResponsiveDimension = ResponsiveDimension(MAX_CONTENT_WIDTH_DP.dp)

/** A title over the header image of an overlay article is white; others keep the theme's colour. */
internal fun Header.applyOverlayColorIfNeeded(type: ArticleType): ViewDataColor? =
    if (type is ArticleType.Overlay && image != null) RawColor(Color.White) else null
