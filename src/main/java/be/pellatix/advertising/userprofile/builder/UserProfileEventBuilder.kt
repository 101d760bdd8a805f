/*
 * Picks the UserProfileEvent variant from the map's "method" entry. Only ConsentOptions has its
 * map converted through ConsentBuilder; the other three variants receive the raw map.
 */
package be.pellatix.advertising.userprofile.builder

import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

internal object UserProfileEventBuilder : Builder<Map<String, String>, UserProfileEvent> {

    override fun build(param: Map<String, String>): UserProfileEvent {
        return when (param["method"]) {
            "PageViewEvent" -> UserProfileEvent.PageView(param)
            "ConsentOptions" -> UserProfileEvent.Consents(ConsentBuilder.build(param))
            "PerformanceEvent" -> UserProfileEvent.Performance(param)
            "LinkUsers" -> UserProfileEvent.LinkUsers(param)
            else -> throw IllegalArgumentException("Unable to construct UserProfileEvent, got in unknown method: ${param["method"]}")
        }
    }
}
