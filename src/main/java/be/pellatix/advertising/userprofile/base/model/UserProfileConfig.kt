package be.pellatix.advertising.userprofile.base.model

/**
 * One DMP's configuration, as the Application hands it over through UserProfileApplication.
 */
sealed class UserProfileConfig {
    data class Cxense(
        val cxUsername: String,
        val cxApiKey: String,
        val cxUserSegmentationUsername: String?,
        val cxUserSegmentationSiteGroups: Map<String, Set<String>>?
    ) : UserProfileConfig()
}
