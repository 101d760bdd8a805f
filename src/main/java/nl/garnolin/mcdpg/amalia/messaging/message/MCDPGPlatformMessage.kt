/*
 * Sealed hierarchy of platform messages grouped by feature, so a when over the podcast bookmark
 * outcomes can be checked for exhaustiveness.
 */
package nl.garnolin.mcdpg.amalia.messaging.message

sealed interface MCDPGPlatformMessage {

    sealed interface Favourite: MCDPGPlatformMessage {
        sealed interface Series: Favourite
    }

    sealed interface PushSubscription: MCDPGPlatformMessage {
        sealed interface Series: PushSubscription
    }

    sealed interface PodcastBookmark: MCDPGPlatformMessage {
        /**
         * Each outcome is a payload-free object, compared by identity.
         */
        object AddSuccess: PodcastBookmark
        object AddFailure: PodcastBookmark
        object LoadFailure: PodcastBookmark
        object RemoveSuccess: PodcastBookmark
        object RemoveFailure: PodcastBookmark
    }
}
