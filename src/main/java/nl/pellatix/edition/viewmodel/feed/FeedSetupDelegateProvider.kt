/*
 * Maps each navigation feed type to the delegate that loads it. The fixed tab feeds get a
 * hard-coded path and tracking name, while an opened section or list takes its path from the feed
 * type. Every delegate shares the one repository.
 */
package nl.pellatix.edition.viewmodel.feed

import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feed.data.FeedRepository
import nl.pellatix.edition.feed.mapper.HomeSectionFeedViewDataMapper
import nl.pellatix.edition.navigation.FeedType

/**
 * Gives each feed type the feed it loads: the tabs' own feeds, or the section or list opened.
 */
class FeedSetupDelegateProvider @Inject constructor(
    private val repository: FeedRepository,
    private val sectionFeedViewDataMapper: HomeSectionFeedViewDataMapper,
    private val brand: DpgBrand,
) {
    /**
     * The when has no else branch, so a new feed type fails to compile until it is mapped here.
     */
    operator fun invoke(feedType: FeedType): FeedSetupDelegate = when (feedType) {
        FeedType.Today -> sections("home", "home", null)
        FeedType.Specials -> sections("specials", "specials", null)
        FeedType.TvGuide -> sections("tv-guide", "tv guide", null)
        is FeedType.FeedSection -> sections(feedType.sectionPath, "sections", feedType.title)
        FeedType.JustIn -> list("just-in", "just in")
        FeedType.Popular -> list("popular", "popular")
        is FeedType.FeedList -> list(feedType.listPath, feedType.listPath)
    }

    /**
     * Only an opened section passes a title, so all opened sections share the tracking name
     * "sections" and are told apart by their title.
     */
    private fun sections(path: String, trackingName: String, title: String?) =
        SectionFeedSetupDelegate(path, trackingName, title, repository, sectionFeedViewDataMapper)

    /**
     * List feeds have no tracking title; an opened list uses its path as both path and tracking
     * name.
     */
    private fun list(path: String, trackingName: String) = ListFeedSetupDelegate(path, trackingName, repository, brand)
}
