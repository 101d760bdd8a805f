/*
 * Base for analytics events: each subclass starts from super.asBundle(), so every bundle carries
 * its name under "event".
 */
package nl.pellatix.seduction.domain.analytics.contentblocker

import android.os.Bundle

abstract class Event(
    val eventName: String
) {
    open fun asBundle(): Bundle {
        val event = Bundle()
        event.putString("event", eventName)
        return event
    }

}
