/*
 * Hosts the podcast mini player at the bottom center of a full-width box. The player itself is
 * narrowed by restrictedContentWidth.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.miniplayer.ui.MCDPGMiniplayerHost
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth

@Composable
internal fun ArticlePodcastMiniPlayerHost() {
    // The mini player is not rendered in previews
    if (isPreview()) return

    // The box spans the full width, so BottomCenter centers the narrower player horizontally.
    Box(
        contentAlignment = Alignment.BottomCenter,
        modifier = Modifier.fillMaxWidth()
    ) {
        MCDPGMiniplayerHost(
            modifier = Modifier.restrictedContentWidth()
        )
    }
}
