package nl.garnolin.mcdpg.amalia.destination.games.feature.home.event

/** A bundle's "see all" tapped on the home page. */
data class BundleClickEvent(val bundleId: String)

/** A game tapped in a bundle of the home page, with its place in the bundle. */
data class BundlesGameClickEvent(val gameId: String, val indexInList: Int, val bundleListSlug: String)

/** A news item tapped on the home page: its place and the url it opens. */
data class NewsItemClickEvent(val index: Int, val url: String)
