/*
 * Turns each domain teaser variant into the view-data model the UI draws for it. The invoke
 * operator dispatches on the concrete Teaser subtype to a member extension function for that type.
 * Each of these copies domain fields across and hands the derived parts to the injected mappers: a
 * border from the first label element, a premium label from the paid flag, mapped content, and for
 * basic teasers the label padding and decoration. Tracking data is converted only when it is
 * present. The class keeps no mutable state, so calls can happen in any order.
 */
package nl.pellatix.edition.feature.component.mappers

import androidx.compose.ui.graphics.Color

import nl.pellatix.edition.feature.component.model.teasers.BalconyTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.ColumnTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.Decoration
import nl.pellatix.edition.feature.component.model.teasers.ImageTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.OverlayIcon
import nl.pellatix.edition.feature.component.model.teasers.PodcastTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.QuoteTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.toTrackingViewData
import nl.pellatix.edition.teaser.R
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.element.AbstractTeaserElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImageElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.extra.PositionAlignment
import nl.pellatix.edition.teasers.domain.model.teasers.single.BalconyTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.BasicTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.ColumnTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.ImageTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.PodcastTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.QuoteTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The conversion functions are member extensions, so outside this class they can only be called
 * with an instance in scope, such as with(mapper) { teaser.toTeaserViewData() }.
 */
class TeaserViewDataMapper(
    val labelPaddingMapper: LabelPaddingMapper,
    val premiumLabelViewDataMapper: PremiumLabelViewDataMapper,
    val teaserBorderMapper: TeaserBorderMapper,
    val teaserContentViewDataMapper: TeaserContentViewDataMapper,
) {

    /**
     * The when has no else branch, so adding a new Teaser subtype stops this from compiling until
     * a branch is added here.
     */
    operator fun invoke(teaser: Teaser): TeaserViewData {
        return when (teaser) {
            is BalconyTeaser -> teaser.toTeaserViewData()
            is BasicTeaser -> teaser.toTeaserViewData()
            is ColumnTeaser -> teaser.toTeaserViewData()
            is ImageTeaser -> teaser.toTeaserViewData()
            is PodcastTeaser -> teaser.toTeaserViewData()
            is QuoteTeaser -> teaser.toTeaserViewData()
        }
    }

    /**
     * No injected mapper is used here, so balcony teasers get no border or premium label; label
     * becomes the byline and subLabel becomes the link.
     */
    fun BalconyTeaser.toTeaserViewData() = BalconyTeaserViewData(
        title = title,
        byline = label,
        link = subLabel,
        image = image,
        contentType = contentType,
        publishedAt = publishedAt,
        readHistory = readHistory,
        teaserDestination = teaserDestination,
        trackingViewData = trackingData?.toTrackingViewData(),
    )

    fun BasicTeaser.toTeaserViewData(): BasicTeaserViewData {
        // The border also decides the label padding, so it is resolved first
        val teaserBorder = teaserBorderMapper(content?.getLabelElementOrNull())
        // With null content, the content view data is null, the border mapper receives null, and
        // hasImageElement reports false.
        return BasicTeaserViewData(
            content = content?.let { teaserContentViewDataMapper(it, paidContent) },
            decoration = getDecoration(),
            overlayIcon = contentType.toOverlayIcon(),
            publishedAt = publishedAt,
            contentType = contentType,
            teaserBorder = teaserBorder,
            labelPadding = labelPaddingMapper(
                hasBackgroundColor || teaserBorder is TeaserBorder.Show,
                contentType == Teaser.ContentType.Default,
                content.hasImageElement(),
            ),
            hasBackgroundColor = hasBackgroundColor,
            readHistory = readHistory,
            teaserDestination = teaserDestination,
            trackingViewData = trackingData?.toTrackingViewData(),
        )
    }

    /**
     * Returns the first label element in list order, or null for an empty list or one with no
     * label. The safe cast only narrows the type, because find already filtered on
     * TeaserLabelElement.
     */
    fun List<AbstractTeaserElement>.getLabelElementOrNull(): TeaserLabelElement? {
        return this.find { it is TeaserLabelElement } as? TeaserLabelElement
    }

    /**
     * The receiver is nullable so callers can pass missing content directly; both null and a list
     * without an image element give false.
     */
    fun List<AbstractTeaserElement>?.hasImageElement(): Boolean {
        return ((this?.find { it is TeaserImageElement }) != null)
    }

    /**
     * Only Video shows an overlay icon; Default maps to None.
     */
    fun Teaser.ContentType.toOverlayIcon(): OverlayIcon {
        return when (this) {
            Teaser.ContentType.Default -> OverlayIcon.None
            Teaser.ContentType.Video -> OverlayIcon.Video
        }
    }

    /**
     * A null backgroundColor skips parsing and leaves the decoration without a colour.
     * imagePosition and textAlignment must exactly match a PositionAlignment constant name,
     * otherwise valueOf throws IllegalArgumentException. textPosition is passed through unchanged.
     */
    fun BasicTeaser.getDecoration(): Decoration {
        return Decoration(
            backgroundColor = backgroundColor?.hexToComposeColor()?.let { RawColor(it) },
            heavyRuler = heavyRuler,
            imagePosition = PositionAlignment.valueOf(imagePosition),
            textAlignment = PositionAlignment.valueOf(textAlignment),
            textPosition = textPosition,
        )
    }


    /**
     * Unlike BasicTeaser, content is passed through without the content mapper and no Decoration
     * or label padding is built. The border is still derived from the first label element.
     */
    fun ColumnTeaser.toTeaserViewData() = ColumnTeaserViewData(
        backgroundColor = backgroundColor,
        content = content,
        heavyRuler = heavyRuler,
        imagePosition = imagePosition,
        premiumLabelViewData = premiumLabelViewDataMapper(
            paidContent = paidContent,
            accessibilityLabelResource = ResourceString(R.string.Premium_accessibilityLabel),
        ),
        textAlignment = textAlignment,
        textPosition = textPosition,
        contentType = contentType,
        publishedAt = publishedAt,
        teaserBorder = teaserBorderMapper(content?.getLabelElementOrNull()),
        hasBackgroundColor = hasBackgroundColor,
        readHistory = readHistory,
        teaserDestination = teaserDestination,
        trackingViewData = trackingData?.toTrackingViewData()
    )

    /**
     * Only the premium label is derived; every other field is copied as is.
     */
    fun ImageTeaser.toTeaserViewData() = ImageTeaserViewData(
        imageUrls = imageUrls,
        text = text,
        premiumLabel = premiumLabelViewDataMapper(
            paidContent = paidContent,
            accessibilityLabelResource = ResourceString(R.string.Premium_accessibilityLabel),
        ),
        contentType = contentType,
        publishedAt = publishedAt,
        readHistory = readHistory,
        teaserDestination = teaserDestination,
        trackingViewData = trackingData?.toTrackingViewData(),
    )

    /**
     * The destination is built with the TeaserDestination.Podcast constructor reference, so a null
     * podcastId gives a null podcastDestination while the raw podcastId is still copied.
     */
    fun PodcastTeaser.toTeaserViewData() = PodcastTeaserViewData(
        backgroundColor = backgroundColor,
        contentType = contentType,
        imageUrls = imageUrls,
        intro = intro,
        labels = labels,
        podcastDestination = podcastId?.let(TeaserDestination::Podcast),
        premiumLabel = premiumLabelViewDataMapper(
            paidContent = paidContent,
            accessibilityLabelResource = ResourceString(R.string.Premium_accessibilityLabel),
        ),
        podcastId = podcastId,
        podcastLength = podcastLength,
        publishedAt = publishedAt,
        title = title,
        hasBackgroundColor = hasBackgroundColor,
        readHistory = readHistory,
        teaserDestination = teaserDestination,
        trackingViewData = trackingData?.toTrackingViewData(),
    )

    /**
     * Quote teasers have no element list to search, so the border mapper always receives null and
     * yields whatever border it assigns to a missing label.
     */
    fun QuoteTeaser.toTeaserViewData() = QuoteTeaserViewData(
        backgroundColor = backgroundColor,
        heavyRuler = heavyRuler,
        textPosition = textPosition,
        textAlignment = textAlignment,
        premiumLabelViewData = premiumLabelViewDataMapper(
            paidContent = paidContent,
            accessibilityLabelResource = ResourceString(R.string.Premium_accessibilityLabel),
        ),
        labels = labels,
        title = title,
        intro = intro,
        contentType = contentType,
        publishedAt = publishedAt,
        teaserBorder = teaserBorderMapper(null),
        hasBackgroundColor = hasBackgroundColor,
        readHistory = readHistory,
        teaserDestination = teaserDestination,
        trackingViewData = trackingData?.toTrackingViewData(),
    )

    /**
     * parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException for anything else. The packed ARGB int is then wrapped in a Compose
     * Color, so "#FF0000" becomes opaque red.
     */
    fun String.hexToComposeColor(): Color = Color(android.graphics.Color.parseColor(this))
}
