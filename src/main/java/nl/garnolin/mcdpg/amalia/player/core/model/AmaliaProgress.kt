package nl.garnolin.mcdpg.amalia.player.core.model

/**
 * How far a player is: a position within a known duration, a live stream without an end, or not
 * known yet.
 */
sealed interface AmaliaProgress {
    data class Finite(
        val position: Long,
        val duration: Long,
        val bufferedFraction: Float,
    ) : AmaliaProgress

    data object Infinite : AmaliaProgress

    data object Unknown : AmaliaProgress
}

/** A playback state that carries a progress. */
interface AmaliaProgressState {
    val progress: AmaliaProgress
}
