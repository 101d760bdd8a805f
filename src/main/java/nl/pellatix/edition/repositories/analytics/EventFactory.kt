/*
 * Contract for producing fresh analytics event bundles and exposing a date formatter.
 */
package nl.pellatix.edition.repositories.analytics

import java.text.SimpleDateFormat
import nl.pellatix.edition.domain.analytics.events.PrimitiveBundle

interface EventFactory {
    val dateFormat: SimpleDateFormat

    fun newEventBundle(): PrimitiveBundle
}
