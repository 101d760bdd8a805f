/*
 * Turns the raw responses of the live feed repository and the section repository into LiveFeed
 * values, using mapResult to carry the RepositoryResult outcome through.
 */
package nl.pellatix.edition.repositories

import nl.pellatix.edition.domain.editionviewer.LiveFeed

class FeedRepositoryImpl(
    private val liveFeedSectionRepository: LiveFeedSectionRepository,
    private val liveFeedApi: LiveFeedRepository
) : FeedRepository {

    /**
     * A missing feed becomes empty data through orEmpty, and updatedAt is passed through
     * unchanged.
     */
    override suspend fun fetchLiveFeed(path: String) = liveFeedApi.getLiveFeed(path)
        .mapResult {
                LiveFeed(
                    data = it.feed.orEmpty(),
                    updatedAt = it.updatedAt
                )
            }

    override suspend fun fetchLiveFeedForSection(sectionId: String, url: String) =
        liveFeedSectionRepository.getLiveFeedForSectionUrl(url).mapResult {
            // Section responses carry no timestamp, so updatedAt stays null. The !! throws if the
            // mapped value is null.
            LiveFeed(
                data = it!!,
                updatedAt = null
            )
        }
}
