/*
 * Keeps one process-wide registry of PlayerManager instances keyed by string, plus an optional
 * separate ExoPlayer for podcasts. getPlayer either reuses or creates a manager and records which
 * in its scenario. The active manager is recomputed on every call from timeLastUsed. Single-player
 * operations such as stop, volume, PiP, video layer and state listeners go to that manager and do
 * nothing when there is none.
 */
package com.pellatix.videoplayer.amalia.player

import com.google.android.exoplayer2.ExoPlayer
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.view.renderer.VideoLayer

object PlayerManagerPool {

    var activePlayerManagerChangeListeners = ArrayList<OnPlayerManagerChangedListener>()
        private set
    private val playerManagers = HashMap<String, PlayerManager>()
    var lastUsedKey = ""
    var podcastPlayer: ExoPlayer? = null

    fun release(playerManager: PlayerManager) {
        release(playerManager.key)
    }

    /**
     * Calls internalRelease before dropping the entry; an unknown key does nothing.
     */
    fun release(playerManagerKey: String) {
        playerManagers[playerManagerKey]?.internalRelease()
        playerManagers.remove(playerManagerKey)
    }

    enum class Scenario {
        CREATE_NEW_PLAYER, REUSE_PLAYER
    }

    /**
     * The scenario field tells the caller whether the manager was already pooled; for example, a
     * second call with the same key returns the same instance marked REUSE_PLAYER.
     */
    fun getPlayer(
        requester: Any,
        key: String
    ): PlayerManager {
        return if (playerManagers.containsKey(key)) {
            // Reuse existing
            playerManagers[key]!!.also {
                it.scenario = Scenario.REUSE_PLAYER
            }
        } else {
            // Create new instance
            playerManagers[key] = getNewPlayer(key).also {
                it.scenario = Scenario.CREATE_NEW_PLAYER
            }
            playerManagers[key]!!
        }
    }

    /**
     * Registers the new manager under key, overwriting any entry already stored with that key.
     */
    fun getNewPlayer(key: String): PlayerManager {
        return PlayerManager(key).also {
            playerManagers[key] = it
        }
    }

    /**
     * Gets the instance that was last activated.
     */
    fun getActivePlayer(): PlayerManager? {
        var result: MutableMap.MutableEntry<String, PlayerManager>? = null

        // Picks the manager with the largest timeLastUsed among those whose key is not empty. On a
        // tie, the first one met in HashMap order wins, and the result is null when the pool is
        // empty.
        for (entry in playerManagers) {
            if ((entry.value.key.isNotEmpty())) if ((result == null || result.value.timeLastUsed < entry.value.timeLastUsed)) result = entry
        }

        return result?.value
    }

    fun stop() {
        getActivePlayer()?.stop()
    }

    fun setVideoLayer(videLayer: VideoLayer) {
        getActivePlayer()?.setVideoLayer(videLayer)
    }

    fun setPip(isPip: Boolean) {
        getActivePlayer()?.setPip(isPip)
    }

    fun setVolume(volume: Float, reportState: Boolean = true) {
        getActivePlayer()?.setVolume(volume, reportState)
    }

    fun addStateListener(listener: StateMachine.StateListener) {
        getActivePlayer()?.addStateListener(listener)
    }

    fun removeStateListener(listener: StateMachine.StateListener) {
        getActivePlayer()?.removeStateListener(listener)
    }

    /**
     * Pause all instances at once
     */
    fun pauseAll(includingPodcast: Boolean) {
        playerManagers.values.forEach { it.pause() }

        // This only clears playWhenReady, so the podcast media stays prepared, whereas
        // stopAll(true) stops it.
        if (includingPodcast) podcastPlayer?.playWhenReady = false
    }

    /**
     * Stop all instances at once
     */
    fun stopAll(includingPodcast: Boolean = false) {
        playerManagers.values.forEach { it.stop() }

        if (includingPodcast) podcastPlayer?.stop()
    }

    /**
     * Stops all instances except the given one, and the podcast player.
     */
    fun stopOthers(except: PlayerManager) {
        // Matches by key rather than by identity, and gathers the targets first so the stop calls
        // run after iteration over the map's values has finished; the podcast player is stopped in
        // every case.
        val itemsTostop = mutableListOf<PlayerManager>()
        playerManagers.values.forEach {
            if (it.key != except.key) {
                itemsTostop.add(it)
            }
        }

        itemsTostop.forEach { it.stop() }

        podcastPlayer?.stop()
    }

    fun updateTimeLastUsed(value: Long) {
        getActivePlayer()?.let { activePlayer ->
            if (activePlayer.key.isNotEmpty()) {
                // Listeners fire only when the active key differs from lastUsedKey and that
                // manager is not released, so repeated calls for the same manager notify once.
                if (lastUsedKey != activePlayer.key) {
                    if (!activePlayer.released) {
                        lastUsedKey = activePlayer.key
                        activePlayerManagerChangeListeners.forEach {
                            it.onPlayerManagerChanged(activePlayer)
                        }
                    }
                }
            }
        }
    }

    fun addOnPlayerManagerChangedListener(listener: OnPlayerManagerChangedListener) {
        // A listener already present by equals is not added twice.
        if (!activePlayerManagerChangeListeners.contains(listener)) {
            activePlayerManagerChangeListeners.add(listener)
        }
    }
}
