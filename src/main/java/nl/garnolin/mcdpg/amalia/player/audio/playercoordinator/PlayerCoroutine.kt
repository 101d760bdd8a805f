package nl.garnolin.mcdpg.amalia.player.audio.playercoordinator

import kotlinx.coroutines.flow.first
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState

/** Keeps the player in the coordinator's pool until it is released (disposed). */
internal suspend fun AmaliaAudioPlayer.getPlayerCoroutine(coordinator: LocalAudioPlayerCoordinator) {
    stateFlow.first { it.playbackState is AmaliaAudioPlayerPlaybackState.Inactive.Released }
    coordinator.removePlayerFromPool(this)
}
