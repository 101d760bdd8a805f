package be.pellatix.advertising.userprofile.base.model

import be.pellatix.advertising.userprofile.base.EventsManager
import be.pellatix.advertising.userprofile.base.UserSegmentsManager

/**
 * What one DMP's initializer hands back to the SDK.
 */
data class InitializationResult(
    val userSegmentsManager: UserSegmentsManager,
    val eventsManager: EventsManager
)
