package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model

/** Which playlist an embed shows: the show's slug and the playlist's slug within it. */
data class PodcastPlaylistSlug(val showSlug: String, val playlistSlug: String)

/** The embed's two faces: the episode list, or the playlist's description. */
enum class PodcastPlaylistEmbedSection { Main, Description }
