/*
 * Opens the fullscreen player activity for a pooled player, using the activity from
 * AmaliaSdk.activeActivityLambda and the intent built by fullscreenIntentCreator.
 * requestFullscreen looks up the player by key and picks the startup mode before calling
 * startFullscreen.
 */
package com.pellatix.videoplayer.amalia.core

import android.content.Context
import android.content.Intent
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.view.base.IVideoViewContainer
import com.pellatix.videoplayer.amalia.view.fullscreen.IAmaliaFullscreenActivity

object AmaliaRouter {

    /**
     * setNativeContext sets this; without it startFullscreen does nothing.
     */
    var fullscreenIntentCreator: ((Context) -> Intent)? = null

    /**
     * Video view container waiting to be attached to a player.
     */
    var pendingVideoViewContainer: IVideoViewContainer? = null

    fun onBackPressed() {
        AmaliaSdk.activeActivityLambda()?.onBackPressed()
    }

    fun requestFullscreen(key: String) {
        // Don't perform any action when no key is set.
        if (key.isEmpty()) return

        val store = PlayerManagerPool.getPlayer(this, key)
        store.src?.let {
            // A player whose uiState.isPip is true starts in STARTUP_MODE_FROM_PIP, any other in
            // STARTUP_MODE_FROM_INLINE.
            val inlineMode = when {
                store.uiState.isPip
                -> IAmaliaFullscreenActivity.STARTUP_MODE_FROM_PIP
                else -> IAmaliaFullscreenActivity.STARTUP_MODE_FROM_INLINE
            }
            startFullscreen(store.key, it, inlineMode)
        }
    }

    fun startFullscreen(playerKey: String, mediaSource: MediaSource, startupMode: String) {
        // Needs both a current activity and an intent creator; if either is null no activity is
        // started.
        AmaliaSdk.activeActivityLambda()?.let { activity ->
            fullscreenIntentCreator?.invoke(activity)?.apply {
                putExtra(IAmaliaFullscreenActivity.ARG_STARTUP_MODE, startupMode)
                putExtra(IAmaliaFullscreenActivity.ARG_MEDIASOURCE, mediaSource)
                putExtra(IAmaliaFullscreenActivity.ARG_PLAYER_KEY, playerKey)
                activity.startActivity(this)
            }
        }
    }
}
