package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * The section of the full player that the user asked for.
 */
enum class CurrentAudioSection { Main, Queue }
