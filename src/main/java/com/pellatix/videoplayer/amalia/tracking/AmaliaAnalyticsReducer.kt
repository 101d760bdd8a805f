/*
 * Turns player callbacks (progress ticks, ad state changes, content lifecycle and clicks) into
 * analytics events, sent through the snowplow manager and, for production info, the cim manager.
 * Every snowplow send goes through sendSnowPlowEvent, which drops events unless the current media
 * source has analytics enabled. Milestone lists and started/ended flags keep events to once per
 * item until onContentCompleted calls cleanup. onProductionInfoAvailable must run before the first
 * start trigger for onPlay to be sent.
 */
package com.pellatix.videoplayer.amalia.tracking

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.model.isAnalyticsEnabled
import com.pellatix.videoplayer.amalia.model.isBrandedContent
import com.pellatix.videoplayer.amalia.model.isLive
import com.pellatix.videoplayer.amalia.model.ProductionInfo
import com.pellatix.videoplayer.amalia.model.productionInfo
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.tracking.cim.CIMTrackingManager
import com.pellatix.videoplayer.amalia.tracking.snowplow.SPEventFactory
import com.pellatix.videoplayer.amalia.tracking.snowplow.SPTrackingManager

class AmaliaAnalyticsReducer(
    private val stateMachine: StateMachine
) {

    val snowplow = SPTrackingManager(stateMachine)
    val cim = CIMTrackingManager(stateMachine)

    /**
     * Last ad state whose type differed from the one before it; null until the first ad state and
     * after cleanup.
     */
    private var previousAdState: AdState? = null
    /**
     * Only ever raised between cleanups, so after a backwards seek the interval checks wait until
     * the position passes it again.
     */
    private var previousPosition = 0

    /**
     * Milestones already sent for the current item, so each fires at most once until cleanup
     * clears them.
     */
    private val sentProgressionEvents = mutableListOf<Int>()
    private val sentTimeWatchedEvents = mutableListOf<Int>()
    private val sentBrandedContentEvents = mutableListOf<Int>()

    private var itemStartedTriggered = false
    private var productionStartedTriggered = false
    private var itemEndedTriggered = false

    fun getPlayerKey(): String {
        return stateMachine.playerManager.key
    }

    fun getContentState(): ContentState = stateMachine.state

    fun onProgressChanged(progress: Progress) {
        val currentPosition = progress.getPositionInSeconds()
        onProgressEvent(progress)
        // Interval checks run only once the position has advanced at least one second:
        // previousPosition 4 with position 5 runs them and stores 5, while a seek back to 2 runs
        // nothing.
        if (previousPosition + 1 <= currentPosition) {
            onTimeWatchedInterval(progress)
            onBrandedContentInterval(currentPosition)
            previousPosition = currentPosition
        }
    }

    fun onProgressEvent(p: Progress) {
        // Requires a non-null media source; live sources send no progress events.
        if (!getContentState().mediaSource!!.isLive) {
            val tenthPercentagePlayback = p.getTenthPercentPlayback()
            // Zero is skipped and each distinct value sends one PROGRESS event per item.
            if (tenthPercentagePlayback != 0 && !sentProgressionEvents.contains(
                    tenthPercentagePlayback
                )
            ) {
                sentProgressionEvents.add(tenthPercentagePlayback)
                sendSnowPlowEvent(SPEventFactory.Event.PROGRESS)
            }
        }
    }

    fun onTimeWatchedInterval(progress: Progress) {
        val positionInTenSeconds = progress.getPositionInTenthSeconds()
        // Same once-per-value rule as progress, keyed on getPositionInTenthSeconds, and applied to
        // live sources too.
        if (positionInTenSeconds != 0 && !sentTimeWatchedEvents.contains(positionInTenSeconds)) {
            sentTimeWatchedEvents.add(positionInTenSeconds)
            sendSnowPlowEvent(SPEventFactory.Event.TIME_WATCHED_INTERVAL_ELAPSED)
        }
    }

    fun onBrandedContentInterval(currentPosition: Int) {
        if (getContentState().mediaSource!!.isBrandedContent) {
            // Matches exact seconds only, so a position that jumps over one of these between calls
            // sends nothing for it.
            val isBrandedContentInterval = currentPosition == 3
                    || currentPosition == 5
                    || currentPosition == 7
                    || currentPosition == 10
                    || currentPosition == 15

            if (isBrandedContentInterval && !sentBrandedContentEvents.contains(currentPosition)) {
                sentBrandedContentEvents.add(currentPosition)
                // For position 10 the template's {seconds} becomes 10.
                sendSnowPlowEvent(
                    SPEventFactory.Event.BRANDED_CONTENT_TEMPLATE
                        .replace("{seconds}", currentPosition.toString())
                )
            }
        }
    }

    fun onAdStateChanged(adState: AdState) {
        // Only a change of type counts, so repeated states of one type send nothing; the first
        // state is compared against a null type.
        if (adState.type != previousAdState?.type) {
            // Ready first triggers item start, so ITEM_STARTED goes out before ADVERT_STARTED when
            // an ad plays before content.
            if (adState is AdState.Ready) {
                onAdReady()
                sendSnowPlowEvent(SPEventFactory.Event.ADVERT_STARTED)
            }
            if (adState is AdState.Error) {
                sendSnowPlowEvent(SPEventFactory.Event.ADVERT_ERROR)
            }
            if (adState is AdState.Completed) {
                sendSnowPlowEvent(SPEventFactory.Event.ADVERT_ENDED)
            }
            previousAdState = adState
        }
    }

    fun onContentReady() {
        maybeTriggerItemStarted()
        maybeTriggerProductionStarted()
    }

    /**
     * Sends ITEM_ENDED, then resets all per-item state so the next item's events can fire again.
     */
    fun onContentCompleted() {
        maybeTriggerItemEnded()
        cleanup()
    }

    /**
     * Latest production info accepted by onProductionInfoAvailable; cleanup does not clear it.
     */
    private var readyProductionInfo: ProductionInfo? = null

    fun onProductionInfoAvailable(productionInfo: ProductionInfo, fromNetwork: Boolean, fromMediaSource: Boolean) {
        // Each call replaces the stored info and sends onReady, with no once-per-item guard.
        if (getContentState().mediaSource?.isAnalyticsEnabled == true) {
            readyProductionInfo = productionInfo
            cim.sendEvent("onReady", productionInfo)
        }
    }

    fun onAdReady() {
        maybeTriggerItemStarted()
    }

    fun maybeTriggerItemStarted() {
        // The flag is set whether or not the event is actually sent, so a source with analytics
        // disabled still uses up the first start.
        if (!itemStartedTriggered) {
            itemStartedTriggered = true
            sendSnowPlowEvent(SPEventFactory.Event.ITEM_STARTED)
            // onPlay needs production info that was already stored for the current source. Info
            // that arrives later, or that of a previous item, is not sent as onPlay.
            readyProductionInfo?.takeIf { it.id == getContentState().mediaSource?.productionInfo?.id }?.let {
                cim.sendEvent("onPlay", it)
            }
        }
    }

    fun maybeTriggerProductionStarted() {
        if (!productionStartedTriggered) {
            productionStartedTriggered = true
            sendSnowPlowEvent(SPEventFactory.Event.PRODUCTION_STARTED)
        }
    }

    fun maybeTriggerItemEnded() {
        if (!itemEndedTriggered) {
            itemEndedTriggered = true
            sendSnowPlowEvent(SPEventFactory.Event.ITEM_ENDED)
        }
    }

    /**
     * Click and error handlers send one event per call with no deduplication.
     */
    fun onUnmuteClicked() {
        sendSnowPlowEvent(SPEventFactory.Event.UNMUTE)
    }

    fun onMuteClicked() {
        sendSnowPlowEvent(SPEventFactory.Event.MUTE)
    }

    fun onContentPlayClicked() {
        sendSnowPlowEvent(SPEventFactory.Event.ITEM_PLAY)
    }

    fun onContentPauseClicked() {
        sendSnowPlowEvent(SPEventFactory.Event.ITEM_PAUSE)
    }

    fun onAdPlayClicked() {
        sendSnowPlowEvent(SPEventFactory.Event.ADVERT_PLAY)
    }

    fun onAdPauseClicked() {
        sendSnowPlowEvent(SPEventFactory.Event.ADVERT_PAUSE)
    }

    fun onAmaliaException(exception: AmaliaException) {
        sendSnowPlowEvent(SPEventFactory.Event.ITEM_ERROR)
    }

    fun onAdError(error: AdErrorEvent?) {
        sendSnowPlowEvent(SPEventFactory.Event.ADVERT_ERROR)
    }

    fun cleanup() {
        previousAdState = null
        previousPosition = 0
        sentTimeWatchedEvents.clear()
        sentProgressionEvents.clear()
        sentBrandedContentEvents.clear()
        itemStartedTriggered = false
        productionStartedTriggered = false
        itemEndedTriggered = false
    }

    /**
     * Sends nothing when there is no media source, analytics is disabled, or createEventLabel
     * returns null; label and context come from the state at send time.
     */
    fun sendSnowPlowEvent(eventName: String) {
        if (getContentState().mediaSource?.isAnalyticsEnabled == true) {
            SPEventFactory.createEventLabel(getContentState())?.let {
                snowplow.sendSnowPlowEvent(
                    getPlayerKey(),
                    eventName,
                    it,
                    SPEventFactory.createEventContext(getPlayerKey(), eventName, getContentState())
                )
            }
        }
    }

}
