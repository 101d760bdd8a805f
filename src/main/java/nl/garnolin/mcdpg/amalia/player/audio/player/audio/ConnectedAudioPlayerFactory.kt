/*
 * Builds the player that works once a MediaController exists. PlayableMediaControllerFactory wraps
 * the raw controller for one playable, while every player this factory creates shares the same
 * state machine pool and main dispatcher.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio

import androidx.media3.session.MediaController
import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.playablecontroller.PlayableMediaControllerFactory
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool

/** Builds a [ConnectedAudioPlayer] once a [MediaController] is connected. */
class ConnectedAudioPlayerFactory(
    private val playableMediaControllerFactory: PlayableMediaControllerFactory,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
    private val audioPlayerStateMachinePool: AudioPlayerStateMachinePool,
) {
    /**
     * Expects a controller that is already connected. The returned player reaches it only through
     * the playable's wrapper, which checks ownership of the shared player.
     */
    fun create(playable: AmaliaAudioPlayable, mediaController: MediaController): ConnectedAudioPlayer =
        ConnectedAudioPlayer(
            playable = playable,
            mediaController = playableMediaControllerFactory.create(playable, mediaController),
            stateMachinePool = audioPlayerStateMachinePool,
            mainDispatcher = mainCoroutineDispatcher,
        )
}
