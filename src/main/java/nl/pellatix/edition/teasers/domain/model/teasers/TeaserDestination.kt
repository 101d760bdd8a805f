package nl.pellatix.edition.teasers.domain.model.teasers

/**
 * Where a click on a teaser leads.
 */
sealed class TeaserDestination {
    data class Article(val shortId: String) : TeaserDestination()
    data class Url(val url: String) : TeaserDestination()
    data class Podcast(val podcastId: String) : TeaserDestination()
    data object None : TeaserDestination()
}
