/*
 * Turns each Seduction analytics bundle into an analytics event: the bundle is logged, its name is
 * read from the "event" key, and the whole bundle is dispatched under that name.
 */
package nl.pellatix.edition.ui.contentblocker

import android.os.Bundle
import com.q42.tolbaaken.Tolbaaken
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newSeductionEvent

class SelectivesContentBlockerAnalyticsHandlerImpl(private val analyticsDispatcher: AnalyticsDispatcher) :
        SelectivesContentBlockerAnalyticsHandler {

    override fun onEvent(eventData: Bundle) {
        Tolbaaken.d { "Tracking Seduction event: '$eventData'." }

        val eventName = eventData.getString("event")
        if (eventName != null) {
            analyticsDispatcher.newSeductionEvent(eventName, eventData)
        } else {
            // Without a name the event is dropped, and only an error with an empty message is
            // logged.
            Tolbaaken.e(throwable = IllegalStateException("key event missing in eventData")) {}
        }
    }
}
