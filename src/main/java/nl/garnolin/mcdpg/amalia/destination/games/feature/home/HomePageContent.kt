/*
 * Lays out the home screen as a column with the toolbar above the explore page. It passes the
 * callbacks and the scroll-to-top flow through unchanged.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore.ExplorePage
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget.HomeToolbar

@Composable
internal fun HomePageContent(
    scrollToTop: Flow<*>,
    onBack: () -> Unit,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (GameClickEvent) -> Unit,
    onNewsItemClick: (NewsItemClickEvent) -> Unit,
    onFeedbackClick: (() -> Unit)?
) {
    // Top arrangement with Start alignment stacks the toolbar first and the explore content
    // beneath it, both against the start edge.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toolbar receives only the feedback callback, which may be null.
        HomeToolbar(onFeedbackClick = onFeedbackClick)
        // Every other callback and the scroll-to-top flow go only to ExplorePage.
        ExplorePage(
            scrollToTop = scrollToTop,
            onBack = onBack,
            onNewsItemClick = onNewsItemClick,
            onBundleClick = onBundleClick,
            onGameClick = onGameClick,
        )
    }
}
