/*
 * Turns the app-wide ReadHistory set into a Compose state for one teaser, which is recomputed only
 * when the read set or the teaser changes.
 */
package nl.pellatix.readhistory.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.readhistory.ReadHistory

/**
 * Whether the content of a teaser has been read; null for a teaser outside the read history.
 */
@Composable
fun rememberReadHistoryState(item: TeaserReadHistory): State<ReadHistoryState?> {
    // Collecting the StateFlow makes this composable recompose whenever any identifier is marked
    // as read.
    val read by ReadHistory.read.collectAsState()
    // Keyed on item, so a different teaser gets a fresh derived state rather than the one built
    // for the previous item.
    return remember(item) {
        // Reads the delegated read set inside the block, so the state re-evaluates when the set
        // changes and notifies its readers only when the result changes.
        derivedStateOf {
            when (item) {
                TeaserReadHistory.Disabled -> null
                is TeaserReadHistory.Enabled ->
                    if (item.identifier in read) ReadHistoryState.Read else ReadHistoryState.NotRead
            }
        }
    }
}
