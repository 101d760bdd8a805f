package nl.pellatix.edition.overview.presentation.pager

/**
 * Whether an overview pager is the home page or a section overview reached from a feed.
 */
enum class OverviewDestinationType { Home, Section }
