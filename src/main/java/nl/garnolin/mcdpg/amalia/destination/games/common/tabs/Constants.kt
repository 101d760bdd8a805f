package nl.garnolin.mcdpg.amalia.destination.games.common.tabs

/**
 * The tab row's indicator slides in this long (ms) after the row first shows.
 */
internal object Constants {
    const val tabIndicatorSlideInDelay = 300L
}
