/*
 * Builds a performance event from a performance event's parameters and pushes it to the SDK. The
 * site id, type and origin come from the parameters, and the SDK's default user id, tagged "cx",
 * becomes the event's identity. If any of these four is missing, the method returns without
 * logging anything. The remaining parameters set the event id, add external identities or become
 * custom parameters.
 */
package be.pellatix.advertising.cxense.eventhandlers

import be.pellatix.advertising.cxense.CxensePerformanceEventBuilderFactory
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

import com.cxense.cxensesdk.CxenseSdk
import com.cxense.cxensesdk.model.CustomParameter
import com.cxense.cxensesdk.model.UserIdentity

internal class CxensePerformanceEventHandler(
    val cxenseSdk: CxenseSdk,
    val performanceEventBuilderFactory: CxensePerformanceEventBuilderFactory = CxensePerformanceEventBuilderFactory
) {

    fun handleEvent(event: UserProfileEvent.Performance) {
        val eventData = event.parameters
        val siteId = extractSiteId(eventData)

        if (siteId != null) {
            val origin = eventData["origin"]
            // A missing type returns straight away, while a missing origin or default user id
            // falls through the checks below without doing anything.
            val type = eventData["type"] ?: return
            if (origin != null) {
                cxenseSdk.defaultUserId?.let { id ->
                    val map = mapOf(id to "cx")
                    val eventBuilder =
                        performanceEventBuilderFactory.create(map, siteId, origin, type)

                    val ignored =
                        listOf("origin", "type", "setSiteId", "siteId")

                    // "method" is not in this list; it has no dot, so it reaches the else branch
                    // and is dropped there.
                    val props = eventData.filterNot {
                        ignored.contains(it.key)
                    }

                    props.forEach { data ->
                        val key = data.key
                        val value: String = data.value

                        val keys = key.split(".")

                        // Unknown prefixes are not warned about: a dotted key such as
                        // "foo.bar"="1" becomes custom parameter "bar"="1", and an undotted
                        // unknown key is dropped.
                        when (keys[0]) {
                            "setEventId" -> eventBuilder.setEventId(value)
                            "eventId" -> eventBuilder.setEventId(value)
                            "addExternalUserId" -> {
                                if (keys.size > 1) {
                                    eventBuilder.addIdentities(UserIdentity(value, keys[1]))
                                }
                            }
                            else -> {
                                if (keys.size > 1) {
                                    eventBuilder.addCustomParameters(CustomParameter(keys[1], value))
                                }
                            }
                        }
                    }

                    val performanceEvent = eventBuilder.build()
                    cxenseSdk.pushEvents(performanceEvent)
                }
            }
        }
    }

    fun extractSiteId(eventData: Map<String, Any>): String? {
        // setSiteId wins over siteId whenever present; a non-String value gives null, so the event
        // is ignored.
        return (eventData["setSiteId"] ?: eventData["siteId"]) as? String
    }
}
