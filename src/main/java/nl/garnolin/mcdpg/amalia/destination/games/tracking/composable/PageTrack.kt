package nl.garnolin.mcdpg.amalia.destination.games.tracking.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Utility composable used to track a page.
 *
 * @param onTrack The page tracking callback, invoked once when the composable enters the composition.
 */
@Composable
fun TrackPage(onTrack: () -> Unit) {
    // The constant key runs this once per composition entry, not on recomposition.
    LaunchedEffect(null) {
        onTrack()
    }
}
