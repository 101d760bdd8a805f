package be.pellatix.advertising.userprofile

import be.pellatix.advertising.userprofile.base.EventsManager
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

/**
 * Keeps the external user ids that LinkUsers events carry (id type to id), for the ad requests.
 * The "method" key and empty values are no ids.
 */
class IdManager : EventsManager {

    private val userIds = mutableMapOf<String, String>()

    override fun handleEvent(userProfileEvent: UserProfileEvent) {
        if (userProfileEvent !is UserProfileEvent.LinkUsers) return
        synchronized(userIds) {
            userIds.putAll(userProfileEvent.parameters.filter { (key, value) -> key != "method" && value.isNotEmpty() })
        }
    }

    fun getUserIds(): Map<String, String> = synchronized(userIds) { userIds.toMap() }
}
