/*
 * This Tag Manager tag forwards each event to the tracking SDK, holding events back until an SDK
 * exists and consent is set. The first call that finds both sends the queued events oldest first,
 * then the current one. Each event's parameters go through the parameter builder and then the
 * event builder.
 */
package be.pellatix.tracking

import androidx.annotation.Keep
import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.builder.Builder
import be.pellatix.tracking.builder.EventsParameterBuilder
import be.pellatix.tracking.builder.TrackingEventBuilder
import be.pellatix.tracking.config.InitConfigHandler
import com.google.android.gms.tagmanager.CustomTagProvider
import java.util.LinkedList
import java.util.Queue

@Keep
class TrackingEventsTransmitter @JvmOverloads internal constructor(
    private val trackingEventBuilder: Builder<Map<String, String>, TrackingEvent> = TrackingEventBuilder,
    private val eventsParameterBuilder: Builder<Map<String, Any>, Map<String, String>> = EventsParameterBuilder,
    private var trackingEventsQueue: Queue<Map<String, Any>> = LinkedList(),
    private val fetchTrackingSDK: () -> TrackingSDK? = { InitConfigHandler.INSTANCE?.trackingSDK }
) :
    CustomTagProvider {

    override fun execute(parameters: Map<String, Any>) {
        val trackingSDK = fetchTrackingSDK()
        // With no SDK or no consent yet, the event is queued, not dropped.
        if (trackingSDK != null && trackingSDK.consentSet) {
            if (trackingEventsQueue.isNotEmpty()) {
                sendQueuedEvents()
            }
            trackingSDK.track(createTrackingEvent(parameters))
            return
        }
        // Keep the event until the SDK is available and consent is set
        trackingEventsQueue.add(parameters)
    }

    // Raw parameters become a string map first, and that map is then turned into the event.
    private fun createTrackingEvent(parameters: Map<String, Any>): TrackingEvent {
        val eventParameters = eventsParameterBuilder.build(parameters)
        return trackingEventBuilder.build(eventParameters)
    }

    private fun sendQueuedEvents() {
        while (trackingEventsQueue.peek() != null) {
            fetchTrackingSDK()?.let { trackingSDK ->
                trackingEventsQueue.remove().also {
                    trackingSDK.track(createTrackingEvent(it))
                }
            }
        }
    }
}
