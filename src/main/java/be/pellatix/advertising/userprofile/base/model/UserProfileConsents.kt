/*
 * Two ad flags; the segment manager needs both true to fetch segments.
 */
package be.pellatix.advertising.userprofile.base.model

data class UserProfileConsents(
    val createPersonalizedAdsProfileAllowed: Boolean,
    val selectPersonalisedAdsAllowed: Boolean
)
