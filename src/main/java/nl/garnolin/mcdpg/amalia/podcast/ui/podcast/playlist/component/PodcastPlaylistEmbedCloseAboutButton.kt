/*
 * Shows an icon button with a transparent container and white content that calls onToggleAbout on
 * click, wrapped in Heap's instrumented Material3 icon button so the tap is captured.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import io.heap.autocapture.compose.instrumentation.Material3IconButtonHeapWrapper

@Composable
internal fun PodcastPlaylistEmbedCloseAboutButton(onToggleAbout: () -> Unit) {
    Material3IconButtonHeapWrapper(
        onClick = onToggleAbout,
        colors = IconButtonDefaults.iconButtonColors(containerColor = Color.Transparent, contentColor = Color.White),
        content = {
        }
    )
}
