package nl.garnolin.mcdpg.amalia.player.audio.model

/** The place in the host from which audio was started, as tracked. */
enum class MCDPGAudioPlayerPlaybackMode {
    PodcastEmbedInline,
    PodcastEmbedPlaylist,
    ArticleAudioEmbed,
    PodcastDestination,
    AudioBundle,
    ;

    companion object {
        val default: MCDPGAudioPlayerPlaybackMode = PodcastDestination
    }
}
