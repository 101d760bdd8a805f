package nl.garnolin.mcdpg.amalia.player.audio.model

/**
 * The kind of audio that is played. [id] prefixes the media id in [AmaliaAudioPlayable.playableId].
 */
enum class AmaliaAudioPlaybackType(val id: String) {
    Podcast("podcast"),
    Article("article"),
    Radio("radio"),
}
