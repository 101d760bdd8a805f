package nl.garnolin.mcdpg.amalia.podcast.ui

/** Optional parts of the podcast embeds that the host turns on. */
enum class MCDPGPodcastUiFeature { Bookmark }
