package nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel

import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress

/**
 * What the miniplayer shows of the current audio.
 */
data class MiniplayerViewState(
    val speed: String,
    val isSpeedActive: Boolean,
    val progress: MiniplayerProgress,
    val title: String,
    val isPlaying: Boolean,
    val isLoading: Boolean,
    val image: String,
)
