package nl.pellatix.edition.feed.ui.view.teasers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Shared by the feed's ad tiles: each new [feedResumeCount] recreates them, and
 * [clearAdvertisementsTrigger] has their cached ads dropped once, so the next ones load anew.
 */
object FeedAdvertisementRefreshState {
    var feedResumeCount by mutableIntStateOf(0)
    var clearAdvertisementsTrigger by mutableStateOf(false)
}
