package nl.garnolin.mcdpg.amalia.player.audio.player.audio.ext

import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.progressOrNull
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress

/** Plays at the speed after the current one (1x, 1.25x, 1.5x, 2x, 0.75x, back to 1x). */
fun AmaliaAudioPlayer.setNextPlaybackSpeed() {
    setPlaybackSpeed(state.playerConfigState.speed.next())
}

/** Seeks [seekIncrement] ms back, not before the start; does nothing without a known position. */
fun AmaliaAudioPlayer.seekBackwards(seekIncrement: Long) {
    val progress = state.progressOrNull as? AmaliaProgress.Finite ?: return
    seek((progress.position - seekIncrement).coerceAtLeast(0))
}

/** Seeks [seekIncrement] ms on, not past the end; does nothing without a known position. */
fun AmaliaAudioPlayer.seekForwards(seekIncrement: Long) {
    val progress = state.progressOrNull as? AmaliaProgress.Finite ?: return
    seek((progress.position + seekIncrement).coerceAtMost(progress.duration))
}
