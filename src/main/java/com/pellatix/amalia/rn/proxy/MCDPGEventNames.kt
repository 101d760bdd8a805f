/*
 * Declares the player events sent to React Native and builds the constants that register them. The
 * emitter proxy reads these annotations on each call: EventName gives the event name, ViewId marks
 * the target view argument and BridgeParameter names the payload key. create reads the same
 * EventName values for export.
 */
package com.pellatix.amalia.rn.proxy

import com.facebook.react.common.MapBuilder
import com.pellatix.amalia.annotation.BridgeParameter
import com.pellatix.amalia.annotation.EventName
import com.pellatix.amalia.annotation.ViewId
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.VideoFormat

interface MCDPGEventNames {

    companion object {
        /**
         * Maps each event name to a map whose registrationName is that same name, e.g. onProgress
         * to {registrationName: onProgress}; methods without EventName are skipped.
         */
        fun create(): Map<String, Any> {
            val builder = MapBuilder.builder<String, Any>()
            MCDPGEventNames::class.java.methods.forEach {
                (it.getAnnotation(EventName::class.java))?.let { ann ->
                    builder.put(
                        ann.name,
                        MapBuilder.of("registrationName", ann.name)
                    )
                }
            }

            return builder.build()
        }
    }

    @EventName(name = "onAnalyticsEvent")
    fun onAnalyticsEvent(@ViewId viewId: Int, @BridgeParameter(name = "data") analyticsEvent: AnalyticsEvent)


    @EventName(name = "onProgress")
    fun onProgress(@ViewId viewId: Int, @BridgeParameter(name = "data") state: Progress)

    @EventName(name = "onStateChanged")
    fun onStateChanged(@ViewId viewId: Int, @BridgeParameter(name = "data") state: ContentState)

    @EventName(name = "onVideoFormatChanged")
    fun onVideoFormatChanged(@ViewId viewId: Int, @BridgeParameter(name = "data") videoFormat: VideoFormat)
}
