package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * An action of the full player's action bar: change the speed, or show the queue.
 */
enum class CurrentAudioAction { ChangeSpeed, ShowQueue }
