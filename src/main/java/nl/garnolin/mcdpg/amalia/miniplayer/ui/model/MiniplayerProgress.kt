package nl.garnolin.mcdpg.amalia.miniplayer.ui.model

/**
 * The miniplayer's progress bar: a known fraction, or none for live audio.
 */
sealed interface MiniplayerProgress {
    data class Finite(val fraction: Float) : MiniplayerProgress

    data object Infinite : MiniplayerProgress
}
