package nl.garnolin.mcdpg.amalia.player.video.core

import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Ticks every [TICK_MILLIS] with the player's position while collected (on the player's thread);
 * the collector's job ends it. One ticker serves all players of a factory.
 */
internal class VideoPlayerProgressTicker {
    fun start(player: Player): Flow<Long> = flow {
        while (true) {
            emit(player.currentPosition)
            delay(TICK_MILLIS)
        }
    }

    private companion object {
        const val TICK_MILLIS = 500L
    }
}
