/*
 * Wraps a player that only exists once the media controller provider hands over a controller:
 * construction starts that connection, and until it completes every command is logged and dropped
 * rather than queued. Once connected, the created player's state changes are copied into a cached
 * current state and re-emitted on a replaying shared flow from a scope on the main dispatcher.
 * Disposing cancels that scope first, so a controller arriving afterwards creates no player.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AmaliaMediaControllerProvider
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateDefault
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class AmaliaAudioPlayerImpl(
    override val playable: AmaliaAudioPlayable,
    private val mediaControllerProvider: AmaliaMediaControllerProvider,
    private val connectedAudioPlayerFactory: ConnectedAudioPlayerFactory,
    mainDispatcher: CoroutineDispatcher,
) : AmaliaAudioPlayer {
    /**
     * Cancelled by dispose; its active flag is what the connection callback checks, and emissions
     * launched after cancellation do not run.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(mainDispatcher)

    private var connectedAudioPlayer: ConnectedAudioPlayer? = null

    /**
     * A replay of one lets a late collector receive the latest state at once; before the first
     * player state change nothing is replayed, although state already returns the default.
     */
    private val playerStateFlowMutable = MutableSharedFlow<AmaliaAudioPlayerState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    override val stateFlow: SharedFlow<AmaliaAudioPlayerState> = playerStateFlowMutable.asSharedFlow()

    /**
     * Overwritten synchronously by the state listener, while the flow emission is launched
     * separately, so this can be newer than what collectors have received.
     */
    private var currentPlayerState: AmaliaAudioPlayerState = AmaliaAudioPlayerStateDefault.createState(playable.mediaId)
    override val state: AmaliaAudioPlayerState
        get() = currentPlayerState

    init {
        connectAudioPlayer()
    }

    override fun play(startPosition: AmaliaAudioPlayerStartPosition) {
        withPlayer {
            it.play(startPosition)
        }
    }

    override fun pause() {
        withPlayer {
            it.pause()
        }
    }

    override fun stop() {
        withPlayer {
            it.stop()
        }
    }

    override fun seek(positionMillis: Long) {
        withPlayer {
            it.seek(positionMillis)
        }
    }

    override fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) {
        withPlayer {
            it.setPlaybackSpeed(speed = speed)
        }
    }

    override fun dispose() {
        coroutineScope.cancel(message = "Player disposed")
        connectedAudioPlayer?.dispose()
    }

// region Connection
    private fun connectAudioPlayer() {
        mediaControllerProvider.withController { mediaController ->
            // The player may have been disposed before the controller arrived.
            if (!coroutineScope.isActive) return@withController
            val player = connectedAudioPlayerFactory.create(playable, mediaController = mediaController)
            // add state listener
            player.addStateListener { state ->
                currentPlayerState = state

                // Each change gets its own coroutine, so the non-suspending listener can hand off
                // to the suspending emit.
                coroutineScope.launch {
                    playerStateFlowMutable.emit(state)
                }
            }
            // Assigned only after the listener is attached, so no command reaches a player whose
            // state changes would go unobserved.
            connectedAudioPlayer = player
        }
    }

// endregion

    private fun <T> withPlayer(function: (ConnectedAudioPlayer) -> T): T? =
        if (connectedAudioPlayer == null) {
            log("Player not yet ready! Aborting action")
            null
        } else {
            function(connectedAudioPlayer!!)
        }
}
