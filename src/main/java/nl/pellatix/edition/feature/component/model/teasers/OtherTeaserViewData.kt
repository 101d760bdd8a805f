/*
 * Declares three further teaser kinds: balcony, image and podcast. Each has the three values every
 * TeaserViewData must have (read history, destination and tracking) plus its own display fields,
 * most of them nullable. Content type and publication date appear in all three.
 */
package nl.pellatix.edition.feature.component.model.teasers

import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImage
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserIntroElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement
import nl.pellatix.edition.teasers.domain.model.teasers.extra.ImageTeaserText
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData

/**
 * A balcony teaser keeps a single TeaserImage and plain strings for its title, byline and link.
 */
data class BalconyTeaserViewData(
    val title: String?,
    val byline: String?,
    val link: String?,
    val image: TeaserImage?,
    val contentType: Teaser.ContentType,
    val publishedAt: String?,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingViewData: TeaserTrackingViewData?,
) : TeaserViewData()

/**
 * Image URLs are keyed by string here, unlike the ImageSize keys of a teaser's image element.
 */
data class ImageTeaserViewData(
    val imageUrls: Map<String, String>?,
    val text: ImageTeaserText?,
    val premiumLabel: PremiumLabelViewData,
    val contentType: Teaser.ContentType,
    val publishedAt: String?,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingViewData: TeaserTrackingViewData?,
) : TeaserViewData()

/**
 * podcastDestination is typed as the Podcast destination and held beside the general
 * teaserDestination. hasBackgroundColor is a separate flag next to the nullable backgroundColor
 * string.
 */
data class PodcastTeaserViewData(
    val backgroundColor: String?,
    val contentType: Teaser.ContentType,
    val imageUrls: Map<String, String>?,
    val intro: TeaserIntroElement?,
    val labels: TeaserLabelElement?,
    val podcastDestination: TeaserDestination.Podcast?,
    val premiumLabel: PremiumLabelViewData,
    val podcastId: String?,
    val podcastLength: String?,
    val publishedAt: String?,
    val title: TeaserTitleElement?,
    val hasBackgroundColor: Boolean,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingViewData: TeaserTrackingViewData?,
) : TeaserViewData()
