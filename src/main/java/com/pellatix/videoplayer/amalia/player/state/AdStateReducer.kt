/*
 * Turns ad lifecycle callbacks, mostly the IMA SDK's AdEvent types, into new AdState values on the
 * shared StateMachine. Each handler copies the machine's current ad state, then switches the
 * subtype or flips isPlaying as the event requires, and hands the result to emitState. emitState
 * drops a state equal to the current one and otherwise installs a clone of the whole machine
 * state. Progress events also write the computed progress straight to the machine.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.pellatix.videoplayer.amalia.ext.log

class AdStateReducer(val stateMachine: StateMachine) {

    fun onPrepare() {
        val newState = stateMachine.adState.clone()
        emitState(AdState.Fetching.from(newState))
    }

    fun onAdEvent(adEvent: AdEvent) {
        // An event with no branch replacing newState keeps the current subtype and fields, so only
        // the adEvent label set below changes.
        var newState = stateMachine.adState.clone()
        when (adEvent.type) {
            AdEvent.AdEventType.AD_BREAK_READY -> {
                logEvent("AD_BREAK_READY")
            }
            AdEvent.AdEventType.AD_BREAK_STARTED -> {
                logEvent("AD_BREAK_STARTED")
                newState = AdState.Ready.from(stateMachine.adState)
            }
            AdEvent.AdEventType.STARTED -> {
                logEvent("STARTED")
                newState = AdState.Ready.from(stateMachine.adState)
                newState.isPlaying = true
            }
            AdEvent.AdEventType.COMPLETED -> {
                newState = AdState.Completed.from(stateMachine.adState)
            }
            AdEvent.AdEventType.SKIPPED -> {
                logEvent("SKIPPED")
                newState = AdState.Completed.from(stateMachine.adState)
            }
            AdEvent.AdEventType.RESUMED -> {
                logEvent("RESUMED")
                // RESUMED and PAUSED keep the subtype: a Ready state stays Ready and only toggles
                // isPlaying.
                newState.isPlaying = true
            }
            AdEvent.AdEventType.PAUSED -> {
                logEvent("PAUSED")
                newState.isPlaying = false
            }
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                logEvent("AD_BREAK_FETCH_ERROR ${adEvent.adData}")
                newState = AdState.Error.from("Ad Break Fetch Error", stateMachine.adState)
            }
            AdEvent.AdEventType.AD_PROGRESS -> {
                val progress = Progress().apply {
                    type = "Ad"
                    position = stateMachine.playerManager.adPlayerManager.getPosition()
                    duration = stateMachine.playerManager.adPlayerManager.getLength()
                    // This is float division, so position 5000 over duration 20000 gives 0.25, and
                    // a zero duration gives NaN or infinity rather than throwing.
                    this.progress = position.toFloat() / duration
                }
                // This goes to the machine, not into newState, which keeps the progress copied
                // from the previous ad state.
                stateMachine.adProgress = progress

                newState = AdState.Ready.from(stateMachine.adState)
                newState.isPlaying = true
            }
            AdEvent.AdEventType.CUEPOINTS_CHANGED -> {
                logEvent("CUEPOINTS_CHANGED")
            }
            AdEvent.AdEventType.LOADED -> {
                logEvent("LOADED")
            }
            AdEvent.AdEventType.FIRST_QUARTILE -> logEvent("FIRST_QUARTILE")
            AdEvent.AdEventType.MIDPOINT -> logEvent("MIDPOINT")
            AdEvent.AdEventType.THIRD_QUARTILE -> logEvent("THIRD_QUARTILE")
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                logEvent("ALL_AD_COMPLETED")
                newState = AdState.Completed.from(stateMachine.adState)
                newState.isPlaying = false
            }
            AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED -> logEvent("SKIPPABLE_STATE_CHANGED")
            AdEvent.AdEventType.CLICKED -> logEvent("CLICKED")
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> logEvent("CONTENT_PAUSE_REQUESTED")
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> logEvent("CONTENT_RESUME_REQUESTED")
            AdEvent.AdEventType.TAPPED -> logEvent("TAPPED")
            AdEvent.AdEventType.AD_BUFFERING -> {
                logEvent("AD_BUFFERING")
                newState = AdState.Buffering.from(stateMachine.adState)
            }
            AdEvent.AdEventType.AD_PERIOD_STARTED -> logEvent("AD_PERIOD_STARTED")
            AdEvent.AdEventType.AD_PERIOD_ENDED -> logEvent("AD_PERIOD_ENDED")
            AdEvent.AdEventType.AD_BREAK_ENDED -> {
                logEvent("AD_BREAK_ENDED")
                newState = AdState.Completed.from(stateMachine.adState)
                newState.isPlaying = false
            }
            AdEvent.AdEventType.LOG -> logEvent("LOG")
            AdEvent.AdEventType.ICON_TAPPED -> logEvent("ICON_TAPPED")
            else -> {}
        }

        // This is set for every event, so even a log-only event such as MIDPOINT emits when the
        // previous event name differs, while a repeat with nothing else changed is dropped by
        // emitState.
        newState.adEvent = adEvent.type.toString()
        emitState(newState)
    }

    fun onAdStopped() {
        // The new Idle is fresh, not copied, so muted, volume, response and progress all return to
        // their defaults.
        emitState(AdState.Idle())
    }

    fun onAdErrorEvent(adError: AdErrorEvent?) {
        val newState = stateMachine.adState.clone()
        // The reason falls back to "Unknown" when the event, its error or the message is null.
        emitState(AdState.Error.from(adError?.error?.localizedMessage ?: "Unknown", newState))
    }

    fun onAdsLoaded(event: AdsManagerLoadedEvent) {
        val newState = stateMachine.adState.clone()
        // The event itself is not read, so only the current state's fields carry over into Ready.
        emitState(AdState.Ready.from(newState))
    }

    fun emitState(newState: AdState) {
        if (stateMachine.adState == newState) return
        // The machine state is cloned, given the new ad state and assigned as a whole instead of
        // being changed in place.
        stateMachine.state = stateMachine.state.clone().also {
            it.adState = newState
        }
    }

    // Only errors are logged; plain event names are ignored
    fun logEvent(event: String, exception: Exception? = null) {
        // No call in this class passes an exception, so none of them prints anything.
        if (exception != null) {
            log("Event error: $event")
            exception.printStackTrace()
        }
    }
}
