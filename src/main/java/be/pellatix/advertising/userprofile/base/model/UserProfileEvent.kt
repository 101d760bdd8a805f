/*
 * Closed set of user profile events: three carry string parameter maps, while Consents maps each
 * Consent kind to a flag.
 */
package be.pellatix.advertising.userprofile.base.model

sealed class UserProfileEvent {
    data class PageView(val parameters: Map<String, String>) : UserProfileEvent()
    data class Performance(val parameters: Map<String, String>) : UserProfileEvent()
    data class Consents(val consents : Map<Consent, Boolean>) : UserProfileEvent()
    data class LinkUsers(val parameters: Map<String, String>) : UserProfileEvent()
}
