/*
 * When Snowplow is enabled in the configuration, each event goes three ways in order: a timestamp
 * is written to the per-player logbook, an AnalyticsEvent is passed to the state machine, and a
 * structured event is sent through the tracker handler. The logbook is the only state the class
 * keeps, and it is shared across all player keys.
 */
package com.pellatix.videoplayer.amalia.tracking.snowplow

import com.pellatix.trackerproperties.MCDPGSnowplowTrackerHandler
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import com.pellatix.videoplayer.amalia.ext.log
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import java.util.Date

class SPTrackingManager(
    val stateMachine: StateMachine
) {

    /**
     * Outer key is the player key and inner key is "sp:" plus the event name, holding epoch
     * milliseconds of the latest send; sending "play" twice for key "a" overwrites
     * logbook["a"]["sp:play"].
     */
    val logbook: HashMap<String, HashMap<String, Long>> = HashMap()

    /**
     * Sends analytics events.
     */
    fun sendSnowPlowEvent(
        playerkey: String,
        event: String,
        label: String,
        properties: HashMap<String, Any>
    ) {
        // When disabled, nothing is logged, recorded, forwarded or sent.
        if (MCDPGConfiguration.snowplowEnabled) {
            if (MCDPGConfiguration.logAnalyticsEvents) {
                log("[TrackingManager] Send Event (\"$event\") with label: \"$label\" and with properties: $properties")
                // Printed before addSnowPlowLogEntry runs, so the dump shows the logbook without
                // the current event.
                log("[TrackingManager] logbook: $logbook")
            }

            addSnowPlowLogEntry(playerkey = playerkey, event = event)

            // Listeners of the state machine see the event before the tracker handler is called.
            stateMachine.onAnalyticsEvent(
                AnalyticsEvent().apply {
                    tracker = "snowplow"
                    eventCategory = SPEventFactory.Category.MC_PLAYER_VIDEO
                    eventName = event
                    eventLabel = label
                    context = properties as HashMap<String, Any?>
                }
            )

            MCDPGSnowplowTrackerHandler.trackStructuredEvent(
                    SPEventFactory.Category.MC_PLAYER_VIDEO,
                    event,
                    label,
                    null,
                    null,
                    MCDPGSnowplowTrackerHandler.createContextMap(properties as HashMap<String, Any?>)
            )
        }
    }

    fun addSnowPlowLogEntry(playerkey: String, event: String) {
        val now = Date().time
        // getOrPut creates the inner map the first time a player key is seen, so callers need no
        // setup.
        val dict = logbook.getOrPut(playerkey) { HashMap() }
        dict["sp:$event"] = now
    }
}
