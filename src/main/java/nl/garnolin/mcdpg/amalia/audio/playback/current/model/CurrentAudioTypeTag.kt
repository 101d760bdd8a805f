package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * The tag under the title: premium audio, a live stream, or none.
 */
enum class CurrentAudioTypeTag { Premium, Live, None }
