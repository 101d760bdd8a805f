/*
 * Emits the player's progress about once a second as a cold flow. Each collection of the flow from
 * start runs its own loop: read the player, emit, wait. dispose sets a volatile flag. After that,
 * start returns null, and a running flow ends at its next emission because takeWhile drops that
 * value and stops collection.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service

import androidx.media3.common.C
import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress

/**
 * Reads the player's progress every [TICK_MILLIS] while collected (on the player's thread). One
 * ticker serves one player; it cannot start again once disposed.
 */
class AudioPlayerProgressTicker {
    @Volatile
    private var disposed = false

    fun start(player: Player): Flow<AmaliaProgress>? {
        if (disposed) return null
        return flow {
            while (true) {
                emit(player.toProgress())
                delay(TICK_MILLIS)
            }
        }.takeWhile { !disposed }
    }

    fun dispose() {
        disposed = true
    }

    /**
     * Live items report Infinite before the duration is checked. An unset duration gives Unknown.
     * Otherwise a buffered percentage of 50 becomes the fraction 0.5.
     */
    private fun Player.toProgress(): AmaliaProgress =
        when {
            isCurrentMediaItemLive -> AmaliaProgress.Infinite
            duration == C.TIME_UNSET -> AmaliaProgress.Unknown
            else -> AmaliaProgress.Finite(currentPosition, duration, bufferedPercentage / 100f)
        }

    private companion object {
        const val TICK_MILLIS = 1_000L
    }
}
