/*
 * Converts a teaser's domain elements into view data, one element at a time and in input order.
 * invoke dispatches each element by its type to a converter, and title elements without a value
 * are dropped. Label elements need the most work: they combine the other-media and premium label
 * decisions, then hand text styling to StyleableLabelSubLabelMapper and the border to
 * LabelBorderMapper. Colors pass through orDefault so that both light and dark themes get a value.
 */
package nl.pellatix.edition.feature.component.mappers

import androidx.compose.ui.graphics.Color

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.extension.getFromOtherMediaViewData
import nl.pellatix.edition.feature.component.model.TeaserContentViewData
import nl.pellatix.edition.feature.component.model.TeaserTypographySet
import nl.pellatix.edition.teaser.R
import nl.pellatix.edition.teasers.domain.model.teasers.ImageSize
import nl.pellatix.edition.teasers.domain.model.teasers.element.AbstractTeaserElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImage
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImageElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserIntroElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement
import nl.pellatix.edition.teasers.domain.model.teasers.extra.PositionAlignment
import nl.pellatix.edition.ui.components.label.othermedia.FromOtherMediaViewData
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString

class TeaserContentViewDataMapper(
    private val brand: DpgBrand,
    private val labelBorderMapper: LabelBorderMapper,
    private val premiumLabelViewDataMapper: PremiumLabelViewDataMapper,
    private val styleableLabelSubLabelMapper: StyleableLabelSubLabelMapper,
) {

    /**
     * mapNotNull keeps the input order. Only toTeaserTitleElement can return null, so the output
     * may be shorter than the input.
     */
    operator fun invoke(
        teaserElements: List<AbstractTeaserElement>,
        isPremium: Boolean,
    ): List<TeaserContentViewData> = teaserElements.mapNotNull { it.toTeaserContentViewData(brand, isPremium) }

    fun AbstractTeaserElement.toTeaserContentViewData(
        brand: DpgBrand,
        isPremium: Boolean,
    ): TeaserContentViewData? = when (this) {
        is TeaserImageElement -> toTeaserImageElement()
        is TeaserIntroElement -> toTeaserIntroElement()
        is TeaserLabelElement -> toTeaserLabelElement(brand, isPremium)
        is TeaserTitleElement -> toTeaserTitleElement()
    }

    fun TeaserImageElement.toTeaserImageElement(): TeaserContentViewData.ImageElement = TeaserContentViewData.ImageElement(
        image = image?.toViewData(),
        imageUrls = imageUrls?.mapKeys { ImageSize.fromKey(it.key) }?.filterNotNull(),
        teaserImageWidth = width,
        teaserImageAlignment = PositionAlignment.valueOf(alignment),
    )

    fun TeaserIntroElement.toTeaserIntroElement(): TeaserContentViewData.IntroElement = TeaserContentViewData.IntroElement(
        text = value.orEmpty(),
        textColor = textColor?.orDefault(),
        width = width,
    )

    fun TeaserLabelElement.toTeaserLabelElement(brand: DpgBrand, isPremium: Boolean): TeaserContentViewData.LabelElement {
        val isFromOtherMedia = TeaserTypographySet.valueOf(typographySet) == TeaserTypographySet.FromOtherMedia
        val fromOtherMediaViewData = brand.getFromOtherMediaViewData(isFromOtherMedia, labelIconUrl)

        // The premium label depends only on the isPremium argument, not on this element.
        val premiumLabelViewData = premiumLabelViewDataMapper(
            paidContent = isPremium,
            accessibilityLabelResource = ResourceString(R.string.Premium_accessibilityLabel),
        )
        // Either extra label counts as content, so an element with empty label text is still shown
        // when it carries a premium or other-media label.
        val withPremiumOrFromOtherMediaLabel = fromOtherMediaViewData is FromOtherMediaViewData.Enabled ||
            premiumLabelViewData is PremiumLabelViewData.PremiumLabel
        if (label.isNullOrEmpty() && subLabel.isNullOrEmpty() && !withPremiumOrFromOtherMediaLabel) {
            return TeaserContentViewData.LabelElement.None
        }

        val labelStyleableString = styleableLabelSubLabelMapper.getLabelStyleableString(
            title = label,
            isFromOtherMedia = isFromOtherMedia,
            textColor = labelColor.orDefault(),
            addSpaceToTheEndOfTitle = withPremiumOrFromOtherMediaLabel,
        )

        // Example: label "Sport", sub-label on the same line, and no premium or other-media label
        // give (false || false).not() = true, so a space is added. An empty label or
        // subLabelOnNewLine removes the space unless a premium or other-media label is present.
        val subLabelStyleableString = styleableLabelSubLabelMapper.getSubLabelStyleableString(
            title = subLabel,
            isFromOtherMedia = isFromOtherMedia,
            textColor = subLabelColor.orDefault(),
            addSpaceToTheEndOfTitle = (label.isNullOrEmpty() || subLabelOnNewLine).not() || withPremiumOrFromOtherMediaLabel,
        )

        // The border depends only on the brand, never on this element.
        val border = labelBorderMapper()

        return TeaserContentViewData.LabelElement.Show(
            labelStyleableString = labelStyleableString,
            typographySet = TeaserTypographySet.valueOf(typographySet),
            subLabelStyleableString = subLabelStyleableString,
            subLabelOnNewLine = subLabelOnNewLine,
            teaserLabelWidth = width,
            fromOtherMediaViewData = fromOtherMediaViewData,
            premiumLabelViewData = premiumLabelViewData,
            border = border,
        )
    }

    /**
     * Returns null when value is null, which makes invoke drop the element; an empty string still
     * produces a TitleElement.
     */
    fun TeaserTitleElement.toTeaserTitleElement(): TeaserContentViewData.TitleElement? = value?.let { value ->
        TeaserContentViewData.TitleElement(
            title = value,
            titleColor = textColor?.orDefault(),
            typographySet = TeaserTypographySet.valueOf(typographySet),
        )
    }

    // The dark variant always uses the default neutral color.
    fun Color?.orDefault(): RawColor = RawColor(
        lightThemeColor = this ?: AppLightColors.neutral_1000,
        darkThemeColor = AppDarkColors.neutral_1000,
    )

    fun TeaserImage.toViewData(): TeaserImage? {
        // Returns null when imageSource is null; otherwise builds a new TeaserImage from the
        // source with this image's height and width.
        return imageSource?.let { TeaserImage(it, this.height, this.width) }
    }

    /**
     * Keeps only entries whose key and value are both non-null; for example, three entries where
     * one has a null key and another a null value leave a single entry.
     */
    fun Map<ImageSize?, String?>.filterNotNull() =
        mapNotNull { pair ->
            pair.key?.let { key ->
                pair.value?.let { value ->
                    key to value
                }
            }
        }.toMap()
}
