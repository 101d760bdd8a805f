/*
 * The host application must implement this to supply the SDK's configurations.
 */
package be.pellatix.advertising.userprofile

import be.pellatix.advertising.userprofile.base.model.UserProfileConfig

interface UserProfileApplication {
    val userProfileConfigs: List<UserProfileConfig>
}
