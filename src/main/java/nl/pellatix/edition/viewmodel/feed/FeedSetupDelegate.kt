package nl.pellatix.edition.viewmodel.feed

import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.map
import nl.pellatix.edition.feed.data.FeedRepository
import nl.pellatix.edition.feed.mapper.HomeSectionFeedViewDataMapper
import nl.pellatix.edition.feed.models.HomeFeedViewData
import nl.pellatix.edition.feed.models.HomeListFeedViewData
import nl.pellatix.edition.list.teaser.ui.model.extensions.toViewData

/**
 * What a feed screen loads, and the name its screen views are tracked under.
 */
interface FeedSetupDelegate {
    val trackingName: String

    /** The title screen views of a section are tracked with. */
    val trackingTitle: String?

    /**
     * The first page of the feed; with a [sectionId] (sections feeds only) or a
     * [lastTeaserNumber], the next page after that teaser.
     */
    suspend fun load(sectionId: String? = null, lastTeaserNumber: Int? = null): ResultOf<HomeFeedViewData, DomainError>
}

/**
 * A feed of sections (home, specials, the TV guide, a section).
 */
class SectionFeedSetupDelegate(
    private val path: String,
    override val trackingName: String,
    override val trackingTitle: String?,
    private val repository: FeedRepository,
    private val mapper: HomeSectionFeedViewDataMapper,
) : FeedSetupDelegate {
    override suspend fun load(sectionId: String?, lastTeaserNumber: Int?): ResultOf<HomeFeedViewData, DomainError> =
        repository.getSectionFeed(path, sectionId, lastTeaserNumber).map { mapper(it) }
}

/**
 * A feed that is one list of teasers (just in, popular, a list).
 */
class ListFeedSetupDelegate(
    private val path: String,
    override val trackingName: String,
    private val repository: FeedRepository,
    private val brand: DpgBrand,
) : FeedSetupDelegate {
    override val trackingTitle: String? = null

    override suspend fun load(sectionId: String?, lastTeaserNumber: Int?): ResultOf<HomeFeedViewData, DomainError> =
        repository.getListFeed(path, lastTeaserNumber).map { HomeListFeedViewData(it.listTeaser.toViewData(brand)) }
}
