/*
 * Shows a horizontal row of chips, one per playlist, linked to a pager. A chip appears selected
 * when its position matches the pager's current page, and tapping it moves the pager to that page.
 * All selection state lives in the passed PagerState.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.selectcarousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList

@Composable
internal fun SelectListCarousel(
    playlistPagerState: PagerState,
    playlists: List<GameList>,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
) {
    // The scope is tied to this composition, so a pending scroll is cancelled when the carousel
    // leaves it.
    val scope = rememberCoroutineScope()

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 15.dp),
    ) {
        // An empty playlist list renders no chips.
        items(
            count = playlists.size,
            itemContent = { index ->
                playlists[index].let { list ->
                    val currentIndex = playlists.indexOf(list)
                    SelectableChip(
                        text = list.title,
                        selected = currentIndex == playlistPagerState.currentPage,
                        modifier = Modifier.padding(horizontal = 5.dp),
                        showAsSkeleton = showAsSkeleton,
                        onClick = {
                            scope.launch {
                                // scrollToPage suspends, so it runs in the launched coroutine and
                                // jumps without animation.
                                playlistPagerState.scrollToPage(currentIndex)
                            }
                        },
                    )
                }
            },
        )
    }
}
