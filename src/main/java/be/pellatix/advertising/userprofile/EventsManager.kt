package be.pellatix.advertising.userprofile

import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

internal class EventsManager(
    private val eventManagers: List<be.pellatix.advertising.userprofile.base.EventsManager>,
    val consentManager: ConsentManager,
    val logger: Logger = Logger
) : be.pellatix.advertising.userprofile.base.EventsManager {

    init {
        // Make sure to initiate all event managers, before trying to communicate with them.
        if (consentManager.hasConsent()) {
            eventManagers.forEach { eventsManager ->
                eventsManager.handleEvent(UserProfileEvent.Consents(consentManager.consentOptions))
            }
        }
    }

    override fun handleEvent(userProfileEvent: UserProfileEvent) {
        // Logged whether or not consent exists.
        logger.d("Tracking $userProfileEvent")

        // Storing comes before the consent check, so a consents event is forwarded only if it
        // leaves the map non-empty. An empty one stops all forwarding, that event included.
        if (userProfileEvent is UserProfileEvent.Consents) {
            // Always store consents.
            consentManager.storeConsent(userProfileEvent.consents)
        }

        // If consent is given, forward event to event managers.
        if (consentManager.hasConsent()) {
            eventManagers.forEach { eventsManager ->
                eventsManager.handleEvent(userProfileEvent)
            }
        }
    }
}
