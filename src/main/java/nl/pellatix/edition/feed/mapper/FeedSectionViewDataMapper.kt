/*
 * Converts a domain Section, with its nested sub-sections and tiles, into FeedSectionViewData for
 * the feed UI. Tiles go through the injected FeedTileViewDataMapper, and sub-sections recurse back
 * through invoke. The navigation target depends on the section's data and a config flag.
 */
package nl.pellatix.edition.feed.mapper

import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.feature.component.model.SectionNavigation
import nl.pellatix.edition.feature.component.model.teasers.toTrackingViewData
import nl.pellatix.edition.feed.models.sections.FeedSectionViewData
import nl.pellatix.edition.teasers.domain.model.sections.Section

class FeedSectionViewDataMapper(
    private val feedTileViewDataMapper: FeedTileViewDataMapper,
    private val configProvider: ConfigProvider,
) {

    /**
     * Calls itself once for each sub-section level, so a tree of any depth maps in one call. Null
     * tiles or subSections stay null and do not become empty lists.
     */
    operator fun invoke(section: Section): FeedSectionViewData {
        return FeedSectionViewData(
            sectionId = section.id,
            sectionName = section.name,
            subtitle = section.subtitle,
            fontStyle = section.fontStyle,
            navigation = getNavigation(section),
            seoKey = section.seoKey,
            tiles = section.tiles?.map { tile -> feedTileViewDataMapper.invoke(tile) },
            subSections = section.subSections?.map { subSection -> invoke(subSection) },
            hasMoreTeasers = section.hasMoreTeasers,
            lastTeaserNumber = section.lastTeaserNumber,
            sectionType = section.sectionType,
            hideHeader = section.hideHeader,
            trackingViewData = toTrackingViewData(section.trackingData),
        )
    }

    fun getNavigation(section: Section): SectionNavigation {
        val overviewPageUrlPath = section.overviewPageUrlPath
        // Overview navigation needs both a non-null overview path and payloadSectionsOverview
        // enabled. If the flag is off, a section with a path still links to its own feed by id.
        return if (overviewPageUrlPath != null && configProvider.payloadSectionsOverview.enabled) {
            SectionNavigation.Overview(overviewUrlPath = overviewPageUrlPath)
        } else {
            SectionNavigation.Feed(sectionId = section.id)
        }
    }
}
