/*
 * One section of a sections feed as FeedModelSectionLazyColumn draws it: header fields, tiles,
 * nested sub-sections and paging state.
 */
package nl.pellatix.edition.feed.models.sections

import nl.pellatix.edition.feature.component.model.SectionNavigation
import nl.pellatix.edition.feature.component.model.teasers.TeaserTrackingViewData
import nl.pellatix.edition.feed.models.tiles.FeedTileViewData
import nl.pellatix.edition.teasers.domain.model.sections.SectionType

/**
 * hasMoreTeasers decides whether the more button appears. Sub-sections are drawn after this
 * section's tiles and button, and null tiles or subSections draw as none.
 */
data class FeedSectionViewData(
    val sectionId: String,
    val sectionName: String?,
    val subtitle: String?,
    val fontStyle: String?,
    val navigation: SectionNavigation,
    val seoKey: String?,
    val tiles: List<FeedTileViewData>?,
    val subSections: List<FeedSectionViewData>?,
    val hasMoreTeasers: Boolean,
    val lastTeaserNumber: Int?,
    val sectionType: SectionType,
    val hideHeader: Boolean,
    val trackingViewData: TeaserTrackingViewData?,
)
