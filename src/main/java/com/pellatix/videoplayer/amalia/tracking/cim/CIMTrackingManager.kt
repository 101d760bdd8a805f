/*
 * Forwards player lifecycle events to the CIM handler and mirrors each one as an analytics event
 * on the state machine. sendEvent is the entry point: only while CIM is enabled in configuration
 * does it route "onReady" and "onPlay" to their methods, ignoring any other name. Each handler
 * derives values from the ProductionInfo, calls MCDPGCimHandler, then reports an AnalyticsEvent
 * tagged with tracker "cim" and the production info as context.
 */
package com.pellatix.videoplayer.amalia.tracking.cim

import com.pellatix.cim.MCDPGCimHandler
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import com.pellatix.videoplayer.amalia.ext.log
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.model.ProductionInfo
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.tracking.snowplow.SPEventFactory
import java.util.HashMap

class CIMTrackingManager(val stateMachine: StateMachine) {

    private val productInfo = HashMap<String, Any>()

    fun sendEvent(event: String, productionInfo: ProductionInfo) {
        if (MCDPGConfiguration.cimEnabled) {
            when (event) {
                "onReady" -> onReady(productionInfo)
                "onPlay" -> onPlay(productionInfo)
            }
        }
    }

    fun onReady(productionInfo: ProductionInfo){
        val videoId= productionInfo.id
        // Milliseconds become whole seconds with the fraction dropped, e.g. 90500 ms is sent as
        // 90.
        val length=(productionInfo.durationMs / 1000).toInt()
        val programmeTitle=normalise(productionInfo.title)
        val live=productionInfo.live

        if (MCDPGConfiguration.logAnalyticsEvents) log("[CIMTrackingManager] Cim: onReady")
        // brand title and e-mail are left at the handler's defaults
        MCDPGCimHandler.onReady(videoId,
                length,
                programmeTitle,
                isLive = live)
        // The analytics event is reported only after the CIM call returns, so an exception from
        // the handler skips it.
        stateMachine.onAnalyticsEvent(
                AnalyticsEvent().apply {
                    tracker = "cim"
                    eventCategory = SPEventFactory.Category.MC_PLAYER_VIDEO
                    eventName = "OnReady"
                    eventLabel = "CIM:OnReady"
                    context = productionInfo.toMap()
                }
        )
    }

    fun onPlay(productionInfo: ProductionInfo) {
        // autoPlay may be null, and is then sent to the handler as false.
        val start = productionInfo.options.autoPlay

        val videoId= productionInfo.id
        if (MCDPGConfiguration.logAnalyticsEvents)  log("[CIMTrackingManager] Cim: onPlay")

        // played time and brand position are left at the handler's defaults
        MCDPGCimHandler.onPlay(videoId, autoplay = start ?: false)
        stateMachine.onAnalyticsEvent(
                AnalyticsEvent().apply {
                    tracker = "cim"
                    eventCategory = SPEventFactory.Category.MC_PLAYER_VIDEO
                    eventName = "OnPlay"
                    eventLabel = "CIM:onPlay"
                    context = productionInfo.toMap()
                }
        )
    }

    /**
     * Only the space character is replaced, e.g. "My Show" becomes "My_Show"; tabs and other
     * whitespace pass through unchanged.
     */
    fun normalise(title: String): String{
        return title.replace(" ", "_")
    }
}
