package nl.pellatix.edition.feed.data

import javax.inject.Inject
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.domain.base.map
import nl.pellatix.domain.base.mapError
import nl.pellatix.edition.feed.domain.model.HomeListFeedModel
import nl.pellatix.edition.feed.domain.model.HomeSectionFeedModel
import nl.pellatix.edition.teasers.data.converters.toModel
import nl.pellatix.edition.teasers.data.toModel
import nl.pellatix.edition.teasers.domain.model.sections.Section
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

/**
 * Loads the pages of sections feeds and list feeds from the feed API.
 */
class FeedRepository @Inject constructor(private val api: FeedApi) {

    /**
     * The sections of the feed at [path]; with a [sectionId], the next page of that section after
     * its teaser [lastTeaserNumber].
     */
    suspend fun getSectionFeed(
        path: String,
        sectionId: String? = null,
        lastTeaserNumber: Int? = null,
    ): ResultOf<HomeSectionFeedModel, DomainError> =
        api.getSectionFeed(path, sectionId, lastTeaserNumber).map { feed ->
            HomeSectionFeedModel(
                sections = feed.sections.mapIndexed { index, section -> section.toModel(index, lastTeaserNumber ?: 0) },
                advertisementConfigJson = feed.advertisementConfig?.toString(),
            )
        }.mapError { it.generateGeneralDomainError() }

    /**
     * The list feed at [path], from the teaser after [lastTeaserNumber].
     */
    suspend fun getListFeed(path: String, lastTeaserNumber: Int? = null): ResultOf<HomeListFeedModel, DomainError> =
        api.getListFeed(path, lastTeaserNumber).map { list ->
            HomeListFeedModel(list.toModel(TrackingData(sectionName = path)))
        }.mapError { it.generateGeneralDomainError() }
}

/**
 * Tracking positions are one-based and count on from the teasers already loaded.
 */
private fun SectionDto.toModel(index: Int, teasersBefore: Int): Section = Section(
    id = id,
    name = name,
    subtitle = subtitle,
    fontStyle = fontStyle,
    overviewPageUrlPath = overviewPageUrlPath,
    seoKey = seoKey,
    tiles = tiles?.mapIndexed { tileIndex, tile ->
        tile.toModel(TrackingData(sectionName = name, sectionPosition = index + 1, teaserPosition = teasersBefore + tileIndex + 1))
    },
    subSections = subSections?.mapIndexed { subIndex, subSection -> subSection.toModel(subIndex, 0) },
    hasMoreTeasers = hasMoreTeasers,
    lastTeaserNumber = lastTeaserNumber,
    sectionType = SectionType.entries.firstOrNull { it.name.equals(sectionType, ignoreCase = true) } ?: SectionType.DEFAULT,
    hideHeader = hideHeader,
    trackingData = TrackingData(sectionName = name, sectionPosition = index + 1, teaserPosition = 0),
)
