/*
 * Translates command names sent from React Native into calls on a PlayerManager. handleCommand
 * first reports every command, known or not, with its arguments to the state machine's tracking
 * receiver, then dispatches by name. Each handler likewise notifies the tracking receiver before
 * acting on the player. Unknown names are tracked but otherwise do nothing.
 */
package com.pellatix.amalia.video.manager

import com.facebook.react.bridge.ReadableArray
import com.pellatix.videoplayer.amalia.pip.MCDPGPipManager
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.view.base.IVideoViewContainer

import java.util.ArrayList

object MCDPGPlayerManagerCommander {

    fun handleCommand(videoView: IVideoViewContainer, playerManager: PlayerManager, method: String, params: ReadableArray?) {
        onRnCommandReceived(playerManager, method, params?.toArrayList())
        // seek reads its position from index 0, an Int widened to milliseconds, and its play flag
        // from index 1; with null params these default to 0 and false. togglePip reads its flag
        // from index 0.
        when (method) {
            "onMount" -> onRnMount(playerManager)
            "onUnmount" -> onRnUnmount(playerManager)
            "play" -> onRnPlay(playerManager)
            "pause" -> onRnPause(playerManager)
            "stop" -> onRnStop(playerManager)
            "showControls" -> onRnShowControls(playerManager)
            "hideControls" -> onRnHideControls(playerManager)
            "replay" -> {
                onRnReplay(playerManager)
                // Replay is the only command that also rebinds the view container, and it does so
                // after seeking to 0 and playing.
                videoView.bind()
            }
            "seek" -> onRnSeek(
                playerManager,
                params?.getInt(0)?.toLong() ?: 0L,
                params?.getBoolean(1) ?: false
            )
            "togglePip" -> onRnTogglePip(playerManager, params?.getBoolean(0) ?: false)
        }
    }

    fun onRnCommandReceived(
        playerManager: PlayerManager,
        command: String,
        params: ArrayList<Any>?
    ) {
        playerManager.stateMachine.trackingReceiver.onRnCommandReceived(
            playerManager,
            command,
            params
        )
    }

    /**
     * Mount is tracked as a stop, not as a separate mount event, and it stops the player just as
     * onRnStop does.
     */
    fun onRnMount(playerManager: PlayerManager) {
        playerManager.stateMachine.trackingReceiver.onRnStop(playerManager)
        playerManager.stop()
    }

    fun onRnUnmount(playerManager: PlayerManager) {
        playerManager.stateMachine.trackingReceiver.onRnUnmount(playerManager)
        playerManager.stop()
    }

    fun onRnPlay(playerManager: PlayerManager) {
        playerManager.stateMachine.trackingReceiver.onRnPlay(playerManager)
        playerManager.play()
    }

    fun onRnPause(playerManager: PlayerManager) {
        playerManager.stateMachine.trackingReceiver.onRnPause(playerManager)
        playerManager.pause()
    }

    fun onRnStop(playerManager: PlayerManager) {
        playerManager.stateMachine.trackingReceiver.onRnStop(playerManager)
        playerManager.stop()
    }

    fun onRnShowControls(playerManager: PlayerManager) {
        playerManager.stateMachine.trackingReceiver.onRnShowControls(playerManager)
        // Does nothing if there are no controls, if get returns null or if there is no skin.
        playerManager.controls?.get()?.playerSkin?.show()
    }

    fun onRnHideControls(playerManager: PlayerManager) {
        playerManager.stateMachine.trackingReceiver.onRnHideControls(playerManager)
        playerManager.controls?.get()?.playerSkin?.hide()
    }

    fun onRnReplay(playerManager: PlayerManager) {
        playerManager.stateMachine.trackingReceiver.onRnReplay(playerManager)
        onRnSeek(playerManager, 0, true)
    }

    /**
     * The seek happens before play so that playback starts from millis; with play false, only the
     * seek is done.
     */
    fun onRnSeek(playerManager: PlayerManager, millis: Long, play: Boolean) {
        playerManager.stateMachine.trackingReceiver.onRnSeek(playerManager, millis, play)
        playerManager.seek(millis)
        if (play) {
            playerManager.play()
        }
    }

    /**
     * Starts or stops picture-in-picture through the global MCDPGPipManager, which is not given
     * the player that sent the command.
     */
    fun onRnTogglePip(playerManager: PlayerManager, show: Boolean) {
        playerManager.stateMachine.trackingReceiver.onRnTogglePip(playerManager, show)
        if (show) {
            MCDPGPipManager.start()
        } else {
            MCDPGPipManager.stop()
        }
    }
}
