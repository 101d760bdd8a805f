/*
 * Builds a page-view event from a page-view event's parameters and pushes it to the SDK. The site
 * id picks the builder from the factory. Every other parameter except "method" is dispatched on
 * the part of its key before the first dot, and the part after that dot names a custom,
 * user-profile or external-id parameter. A bad parameter is logged and skipped, and a builder that
 * fails to build is logged instead of pushed.
 */
package be.pellatix.advertising.cxense.eventhandlers

import be.pellatix.advertising.cxense.CxensePageViewEventBuilderFactory
import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

import com.cxense.cxensesdk.CxenseSdk

internal class CxensePageViewEventHandler(
    val cxenseSdk: CxenseSdk,
    val pageViewEventBuilderFactory: CxensePageViewEventBuilderFactory = CxensePageViewEventBuilderFactory,
    val logger: Logger = Logger
) {

    fun handleEvent(event: UserProfileEvent.PageView) {
        val eventData = event.parameters
        val siteId = extractSiteId(eventData)

        // Without a String site id the whole event is ignored, and nothing is logged.
        if (siteId != null) {
            val pageBuilder = pageViewEventBuilderFactory.create(siteId)

            val ignored = listOf("setSiteId", "siteId", "method")

            // The site id keys were already used to create the builder; if they were kept here,
            // they would reach the unknown-property warning.
            val props = eventData.filterNot { ignored.contains(it.key) }

            props.forEach { data ->
                val key = data.key
                val value = data.value

                // For example, "addParameter.section" splits into ["addParameter", "section"] and
                // adds the custom parameter "section"; only the second segment is read, so "a.b.c"
                // keeps "b" and drops "c".
                val keys = key.split(".")

                // The catch sits inside the loop, so an IllegalArgumentException from one setter
                // skips only that parameter and the rest are still applied.
                try {
                    when (keys[0]) {
                        "setEventId" -> pageBuilder.setEventId(value)
                        "eventId" -> pageBuilder.setEventId(value)
                        "addParameter" -> {
                            // A prefix with no name after a dot is skipped without a warning.
                            if (keys.size > 1) {
                                pageBuilder.addCustomParameter(keys[1], value)
                            }
                        }
                        "isNewUser" -> {
                            // toBoolean gives true only for "true" in any letter case; any other
                            // text marks the user as not new.
                            pageBuilder.setNewUser(value.toBoolean())
                        }
                        "addUserProfileParameter" -> if (keys.size > 1) {
                            pageBuilder.addCustomUserParameter(
                                keys[1],
                                value
                            )
                        }
                        "setLocation" -> pageBuilder.setLocation(value)
                        "location" -> pageBuilder.setLocation(value)
                        "url" -> pageBuilder.setLocation(value)
                        "goalId" -> pageBuilder.setGoalId(value)
                        "referrer" -> pageBuilder.setReferrer(value)
                        "contentId" -> pageBuilder.setContentId(value)
                        "addCustomParameter" -> if (keys.size > 1) {
                            pageBuilder.addCustomParameter(
                                keys[1],
                                value
                            )
                        }
                        "addExternalUserId" -> if (keys.size > 1) {
                            pageBuilder.addExternalUserId(
                                keys[1],
                                value
                            )
                        }
                        else -> logger.w("Unknown property $keys=$value")
                    }
                } catch (e: IllegalArgumentException) {
                    logger.e("Invalid parameter found: ${e.message}", e)
                }
            }

            // If build throws IllegalStateException, the error is logged and no event is pushed.
            try {
                val pageEvent = pageBuilder.build()
                cxenseSdk.pushEvents(pageEvent)
            } catch (e: IllegalStateException) {
                logger.e("Unable to track pageview event, object cannot be built", e)
            }
        }
    }

    fun extractSiteId(eventData: Map<String, Any>): String? {
        // setSiteId wins over siteId whenever it is present, even if it is not a String; a
        // non-String value gives null instead of a cast exception.
        return (eventData["setSiteId"] ?: eventData["siteId"]) as? String
    }
}
