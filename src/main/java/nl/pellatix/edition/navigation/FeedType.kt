package nl.pellatix.edition.navigation

/**
 * Which feed a feed screen shows: a tab's feed, or a section or list reached from one.
 */
sealed class FeedType {
    data object Today : FeedType()
    data object JustIn : FeedType()
    data object Popular : FeedType()
    data object Specials : FeedType()
    data object TvGuide : FeedType()
    data class FeedSection(val sectionPath: String, val title: String) : FeedType()
    data class FeedList(val listPath: String, val title: String) : FeedType()
}
