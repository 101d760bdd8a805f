package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The end of a games list: keeps the last game clear of the navigation bar.
 */
@Composable
internal fun GamesFooter() {
    Spacer(modifier = Modifier.navigationBarsPadding())
}

internal object GameTheme {
    object dimensions {
        val spacingMedium = 20.dp
    }
}
