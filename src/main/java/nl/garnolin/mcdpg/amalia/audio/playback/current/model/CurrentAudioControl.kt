package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * A button of the full player's control bar.
 */
enum class CurrentAudioControl { SkipToPrevious, SeekBackwards, TogglePlay, SeekForwards, SkipToNext }
