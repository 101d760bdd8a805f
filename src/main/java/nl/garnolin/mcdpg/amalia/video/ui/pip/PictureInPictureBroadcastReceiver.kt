/*
 * Bridges picture-in-picture control broadcasts and the player. While in composition, it registers
 * a receiver for the "broadcast_control" action that maps the control_type extra to play or pause
 * on the controller and then rebuilds the PiP state. A separate effect rebuilds that state when a
 * recomposition reads a new controller.isPlaying value. Both paths go through
 * updatePictureInPicture, which passes playing state, playable and video size to updatePipMode.
 */
package nl.garnolin.mcdpg.amalia.video.ui.pip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable

/**
 * Receives PictureInPicture control broadcasts and keeps the PiP mode in sync with the player
 */
@Composable
internal fun PictureInPictureBroadcastReceiver(
    controller: PictureInPictureController,
    playable: AmaliaVideoPlayable
) {
    val context = LocalContext.current
    // The receiver lives across recompositions, so it reads the latest playable through this state
    // instead of the one captured at registration.
    val currentPlayable = rememberUpdatedState(playable)

    // Reruns only when a recomposition reads a different controller.isPlaying than before.
    LaunchedEffect(controller.isPlaying) {
        val isPlaying = controller.isPlaying
        updatePictureInPicture(context, playable, controller, isPlaying)
    }

    DisposableEffect(context, controller) {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context?, intent: Intent?) {
                intent?.let {
                    if (intent.action == "broadcast_control") {
                        // A missing extra gives 0, which takes the else branch and returns without
                        // updating PiP.
                        val control =
                            intent.getIntExtra("control_type", 0)
                        val isPlaying: Boolean
                        when (control) {
                            // play
                            1 -> {
                                isPlaying = true
                                controller.play()
                            }

                            // pause
                            2 -> {
                                isPlaying = false
                                controller.pause()
                            }

                            else -> return
                        }
                        // Passes the state just requested rather than re-reading
                        // controller.isPlaying.
                        updatePictureInPicture(context, currentPlayable.value, controller, isPlaying)
                    }
                }
            }
        }
        // Only broadcasts from this app reach it. A change of context or controller unregisters
        // this receiver and registers a new one.
        ContextCompat.registerReceiver(
            context,
            broadcastReceiver,
            IntentFilter("broadcast_control"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        onDispose {
            context.unregisterReceiver(broadcastReceiver)
        }
    }
}

private fun updatePictureInPicture(
    context: Context,
    playable: AmaliaVideoPlayable,
    controller: PictureInPictureController,
    isPlaying: Boolean
) {
    // layoutCoordinates keeps its null default, and videoSize may also be null.
    context.updatePipMode(
        PictureInPictureData(
            isPlaying = isPlaying,
            playable = playable,
            videoSize = controller.videoSize
        )
    )
}
