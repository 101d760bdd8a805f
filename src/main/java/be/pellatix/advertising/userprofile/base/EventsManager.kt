package be.pellatix.advertising.userprofile.base

import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

/**
 * Takes a user profile event and hands it on to a DMP.
 */
interface EventsManager {
    fun handleEvent(userProfileEvent: UserProfileEvent)
}
