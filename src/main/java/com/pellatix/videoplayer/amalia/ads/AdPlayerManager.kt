/*
 * Plays ads ahead of content for one PlayerManager, holding the fetched ad, the active ads
 * provider and a volume to apply. maybePlay is the entry point: with no ad it asks AdFetcher to
 * fetch one, and the fetcher calls back into maybePlay once an ad is set. With an ad, maybePlay
 * acts on the player's ad state. prepare builds an ImaAdsProvider, and release tears it down and
 * notifies the state machine.
 */
package com.pellatix.videoplayer.amalia.ads

import com.pellatix.videoplayer.amalia.ads.provider.IAdsProvider
import com.pellatix.videoplayer.amalia.ads.provider.ImaAdsProvider
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.view.renderer.AdVideoLayer

class AdPlayerManager(val playerManager: PlayerManager) {

    var adProvider: IAdsProvider? = null
    private var adFetcher = AdFetcher(this)

    var adUnavailable = false

    var ad: Ad? = null
        set(value) {
            field = value
            // A non-null ad clears the unavailable flag so the next maybePlay does not skip to
            // content.
            if (value != null) adUnavailable = false
        }

    /**
     * Kept so a provider created later in prepare starts at the last volume set; for example,
     * after setVolume(0.5f) with no ad playing, the next provider gets 0.5f.
     */
    private var pendingVolume: Float = 1f

    fun maybePlay() {
        if (adUnavailable) {
            playerManager.playContent()
            return
        }
        playerManager.timeLastUsed = System.currentTimeMillis()
        // With an ad, Idle means no provider yet, so prepare builds one. In-progress states resume
        // the provider, and finished states hand over to content.
        if (ad == null) {
            adFetcher.fetch(playerManager.src)
        } else when (playerManager.adState) {
            is AdState.Idle -> {
                prepare()
            }
            is AdState.Fetching, is AdState.Buffering, is AdState.Ready -> {
                adProvider?.play()
            }
            is AdState.Completed, is AdState.Error -> {
                playerManager.playContent()
            }
        }
    }

    fun pause() {
        when (playerManager.adState) {
            is AdState.Fetching, is AdState.Buffering, is AdState.Ready -> {
                adProvider?.pause()
            }
            is AdState.Idle, is AdState.Completed, is AdState.Error -> {
                playerManager.pauseContent()
            }
        }
    }

    fun prepare() {
        when (val ad = this.ad) {
            is Ad.Target, is Ad.RnAdTag -> {
                ImaAdsProvider(playerManager).apply {
                    adTag = ad
                    prepare()
                    setVolume(pendingVolume)
                    adProvider = this
                }
            }
            else -> {
                // A null ad or any type other than Target and RnAdTag is reported as an ad error,
                // and content plays instead.
                playerManager.stateMachine.onAdErrorEvent(null)
                playerManager.playContent()
            }
        }
    }

    fun stop() {
        release()
    }

    fun getPosition(): Long = adProvider?.position ?: 0L

    fun getLength(): Long = adProvider?.length ?: 0L

    fun release() {
        // Does nothing when no provider exists, so onAdStopped fires once per provider.
        adProvider?.let {
            it.release(true)
            playerManager.stateMachine.onAdStopped()
            adProvider = null
        }
    }

    fun setVolume(volume: Float) {
        pendingVolume = volume
        adProvider?.setVolume(volume)
    }

    fun setAdLayer(adLayer: AdVideoLayer) {
        adProvider?.setAdLayer(adLayer)
    }
}
