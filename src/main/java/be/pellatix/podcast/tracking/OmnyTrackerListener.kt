/*
 * Turns ExoPlayer state changes into start and stop tracking events for OmnyTrackerManager. It
 * uses a position polled from the player once a second while playback runs. startPositionChecker
 * and the ready branch of onPlayerStateChanged share checkerCanceled: while it is false the poll
 * keeps rescheduling itself, and setting it to true ends the loop at its next tick.
 */
package be.pellatix.podcast.tracking

import android.content.Context
import android.os.Handler

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener

class OmnyTrackerListener(private var context: Context, val player: SimpleExoPlayer) : AnalyticsListener {
    var checkerHandler: Handler = Handler()
        private set
    var checkerRunnable: Runnable? = null
        private set
    var checkerCanceled = true
    var currentEstimatedPosition: Long = 0L
    private var isReady: Boolean = false

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        OmnyTrackerManager.commit()
    }

    // Polls the player position every second until the checker is canceled
    fun startPositionChecker() {
        // The old runnable is removed from the old handler before a new handler on the main looper
        // replaces it, so two polling loops do not run at once.
        checkerRunnable?.let { checkerHandler.removeCallbacks(it) }
        checkerHandler = Handler(context.mainLooper)
        checkerRunnable = Runnable {
            val newPosition = this.player.currentPosition
            // A reading of zero leaves the previous estimate in place.
            if (newPosition != 0L) currentEstimatedPosition = newPosition

            checkerRunnable?.run {
                if (!checkerCanceled)
                    checkerHandler.postDelayed(this, 1000L)
            }
        }

        checkerRunnable?.let {
            checkerHandler.postDelayed(it, 0)
            checkerCanceled = false
        }
    }

    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE,
            Player.STATE_ENDED -> {
                isReady = false
                checkerCanceled = true
                OmnyTrackerManager.stopEvent(currentEstimatedPosition)
                OmnyTrackerManager.commit()
                currentEstimatedPosition = 0L
            }
            Player.STATE_BUFFERING -> {
                // Buffering before the first ready state, or after idle or ended, sends no stop
                // event.
                if (isReady) {
                    OmnyTrackerManager.stopEvent(currentEstimatedPosition)
                }
            }
            Player.STATE_READY -> {
                isReady = true
                currentEstimatedPosition = eventTime?.currentPlaybackPositionMs ?: currentEstimatedPosition
                eventTime?.run {
                    if (playWhenReady) {
                        if (checkerCanceled) {
                            startPositionChecker()
                        }

                        // Repeated ready callbacks send Start each time, but the manager drops any
                        // event of the same type as the last one.
                        OmnyTrackerManager.startEvent(currentEstimatedPosition)
                    } else {
                        checkerCanceled = true

                        OmnyTrackerManager.stopEvent(currentEstimatedPosition)
                    }
                }
            }
        }
    }
}
