package nl.pellatix.edition.feature.component.model.teasers

import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.feature.component.model.TeaserContentViewData
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser

/**
 * View data for a basic teaser. Being a data class, two instances are equal only when every field
 * matches, including read history, destination and tracking data, not just content.
 */
data class BasicTeaserViewData(
    /**
     * The content elements belonging to the teaser. This may be null, in which case the teaser has no content.
     */
    val content: List<TeaserContentViewData>?,
    val decoration: Decoration,
    val overlayIcon: OverlayIcon,
    val publishedAt: String?,
    val contentType: Teaser.ContentType,
    val teaserBorder: TeaserBorder,
    val labelPadding: LabelPadding,
    val hasBackgroundColor: Boolean,
    override val readHistory: TeaserReadHistory,
    override val teaserDestination: TeaserDestination,
    override val trackingViewData: TeaserTrackingViewData?,
) : TeaserViewData()
