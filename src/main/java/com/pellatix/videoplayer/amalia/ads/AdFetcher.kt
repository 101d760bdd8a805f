/*
 * Obtains an ad for the owning AdPlayerManager and reports the result back to it. fetch either
 * uses the companion's forced ad tag or collects the TargetAdCall flow on a background coroutine,
 * switching to the main dispatcher to act on a Ready or Error state. A usable ad goes to
 * adAvailable, which stores it and calls maybePlay again. Any failure goes to adUnavailable, which
 * starts content instead.
 */
package com.pellatix.videoplayer.amalia.ads

import com.pellatix.videoplayer.amalia.mediasource.fetcher.TargetAdCall
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.NetworkState
import com.pellatix.videoplayer.amalia.player.PlayerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AdFetcher(private val adPlayerManager: AdPlayerManager) {

    val playerManager: PlayerManager get() = adPlayerManager.playerManager

    /**
     * Setting the flag makes later maybePlay calls go straight to content until a non-null ad is
     * assigned, whose setter clears it.
     */
    fun adUnavailable(reason: String) {
        adPlayerManager.adUnavailable = true
        playerManager.playContent()
    }

    /**
     * Assigning ad clears adUnavailable, so maybePlay now skips fetching and acts on the current
     * ad state.
     */
    fun adAvailable(ad: Ad) {
        adPlayerManager.ad = ad
        adPlayerManager.maybePlay()
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun fetch(mediaSource: MediaSource?) {
        if ((forceAdTagUrl ?: "").isNotEmpty()) {
            adAvailable(Ad.RnAdTag(forceAdTagUrl.orEmpty(), "Fake"))
            return
        }
        val job = mediaSource?.let {
            val scope = CoroutineScope(Dispatchers.Main)
            GlobalScope.launch {
                TargetAdCall(playerManager.stateMachine).execute(it)
                    .collect { source ->
                        val adResponse = source.extra?.adResponse
                        when (adResponse?.state) {
                            is NetworkState.Idle -> Unit
                            is NetworkState.Fetching -> Unit
                            is NetworkState.Ready -> scope.launch {
                                // Ready counts only with a non-null result whose url is non-empty;
                                // a null result or an empty url both fall back to content.
                                adResponse.result?.run {
                                    if (url.isNotEmpty()) {
                                        adAvailable(this)
                                    } else {
                                        adUnavailable("Ad Url is empty")
                                    }
                                } ?: adUnavailable("Ad result is null")
                            }

                            is NetworkState.Error -> scope.launch {
                                adUnavailable("Ad Call Error: ${adResponse.state}")
                            }

                            else -> Unit
                        }
                    }
            }
        }

        // job is null only when mediaSource is null, since launch always returns a Job.
        if (job == null) adUnavailable("Mediasource is null")

    }

    companion object {
        // When non-empty, this ad tag is used instead of fetching one
        @JvmField
        val forceAdTagUrl: String? = null
    }
}
