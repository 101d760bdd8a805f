/*
 * Colours for the single-podcast embed: one for its background, one behind its image.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.compose.ui.graphics.Color

object PodcastSingleEmbedDefaults {
    val backgroundColor = Color(0xFF333333)
    val imageBackgroundColor = Color(0x20000000)
}
