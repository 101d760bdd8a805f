/*
 * Defines the domain teasers a feed shows, one data class for each DTO kind, holding values
 * already parsed from JSON: element colors are Compose Colors, text position is a
 * DirectionalAlignment, and destination and read history are sealed choices. Every kind overrides
 * the same five abstract properties, so list and tracking code can read content type, publish
 * time, read history, destination and tracking data without branching on the kind. The other
 * fields follow the shape of the matching DTO, with an added hasBackgroundColor flag on each kind
 * that carries a background color string.
 */
package nl.pellatix.edition.teasers.domain.model.teasers.single

import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.teasers.element.AbstractTeaserElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImage
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserIntroElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement
import nl.pellatix.edition.teasers.domain.model.teasers.extra.DirectionalAlignment
import nl.pellatix.edition.teasers.domain.model.teasers.extra.ImageTeaserText
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

/**
 * One teaser of a feed; each kind has its own view.
 */
sealed class Teaser {
    /**
     * Only Default or Video, in place of the DTO's free-form contentType string.
     */
    abstract val contentType: ContentType
    /**
     * Kept as the unparsed string from the DTO.
     */
    abstract val publishedAt: String?
    abstract val readHistory: TeaserReadHistory
    /**
     * Article, Url, Podcast or None, so a click handler branches on the kind instead of checking
     * for nulls.
     */
    abstract val teaserDestination: TeaserDestination
    /**
     * Null when there is nothing to report for this teaser.
     */
    abstract val trackingData: TrackingData?

    enum class ContentType { Default, Video }
}

/**
 * imagePosition and textAlignment stay raw strings while textPosition is already an enum;
 * hasBackgroundColor is a stored flag, not computed here from backgroundColor.
 */
data class BasicTeaser(
    val content: List<AbstractTeaserElement>?,
    val paidContent: Boolean,
    val backgroundColor: String?,
    val heavyRuler: Boolean,
    val imagePosition: String,
    val textAlignment: String,
    val textPosition: DirectionalAlignment?,
    val hasBackgroundColor: Boolean,
    override val contentType: ContentType,
    override val publishedAt: String?,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingData: TrackingData?,
) : Teaser()

/**
 * The only kind without a paidContent field; its title and labels are plain strings.
 */
data class BalconyTeaser(
    val title: String?,
    val label: String?,
    val subLabel: String?,
    val image: TeaserImage?,
    override val contentType: ContentType,
    override val publishedAt: String?,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingData: TrackingData?,
) : Teaser()

/**
 * Same shape as BasicTeaser, except that imagePosition and textAlignment may be null.
 */
data class ColumnTeaser(
    val content: List<AbstractTeaserElement>?,
    val paidContent: Boolean,
    val backgroundColor: String?,
    val heavyRuler: Boolean,
    val imagePosition: String?,
    val textAlignment: String?,
    val textPosition: DirectionalAlignment?,
    val hasBackgroundColor: Boolean,
    override val contentType: ContentType,
    override val publishedAt: String?,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingData: TrackingData?,
) : Teaser()

/**
 * title, labels and a PositionAlignment are grouped in one ImageTeaserText, which may itself be
 * null.
 */
data class ImageTeaser(
    val imageUrls: Map<String, String>?,
    val text: ImageTeaserText?,
    val paidContent: Boolean,
    override val contentType: ContentType,
    override val publishedAt: String?,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingData: TrackingData?,
) : Teaser()

/**
 * podcastId is kept here in addition to whatever teaserDestination holds.
 */
data class PodcastTeaser(
    val title: TeaserTitleElement?,
    val intro: TeaserIntroElement?,
    val labels: TeaserLabelElement?,
    val imageUrls: Map<String, String>?,
    val podcastId: String?,
    val podcastLength: String?,
    val paidContent: Boolean,
    val backgroundColor: String?,
    val hasBackgroundColor: Boolean,
    override val contentType: ContentType,
    override val publishedAt: String?,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingData: TrackingData?,
) : Teaser()

/**
 * Text-only kind with heavyRuler and textPosition, like BasicTeaser but with typed title, intro
 * and label fields.
 */
data class QuoteTeaser(
    val title: TeaserTitleElement?,
    val intro: TeaserIntroElement?,
    val labels: TeaserLabelElement?,
    val paidContent: Boolean,
    val backgroundColor: String?,
    val heavyRuler: Boolean,
    val textPosition: DirectionalAlignment?,
    val textAlignment: String?,
    val hasBackgroundColor: Boolean,
    override val contentType: ContentType,
    override val publishedAt: String?,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingData: TrackingData?,
) : Teaser()
