package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.ui.graphics.Color

/** The playlist embed's background where no artwork shows. */
object PodcastPlaylistEmbedDefaults {
    val backgroundColor = Color(0xFF333333)
}

/** The translucent box behind the playlist's image. */
object PodcastPlaylistEmbedHeaderDefaults {
    val imageBackgroundColor = Color(0x20000000)
}

/** The placeholder rows while the playlist loads. */
object PodcastPlaylistEmbedSkeletonItemDefaults {
    val color = Color(0x33FFFFFF)
}
