package be.pellatix.advertising.userprofile.config

import be.pellatix.advertising.userprofile.UserProfileSDK

/**
 * Where the app's ad config finds the user profile SDK (and its user ids).
 */
class InitConfigHandler(val userProfileSDK: UserProfileSDK = UserProfileSDK) {

    companion object {
        @JvmStatic
        val INSTANCE = InitConfigHandler()
    }
}
