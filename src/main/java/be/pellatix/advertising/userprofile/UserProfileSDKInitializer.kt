/*
 * Runs through androidx.startup to set up the SDK before use. create requires the given context to
 * implement UserProfileApplication and reads its configurations. It then calls init on the SDK
 * with them and returns that same SDK instance.
 */
package be.pellatix.advertising.userprofile

import android.content.Context
import androidx.startup.Initializer
import be.pellatix.advertising.userprofile.base.Logger

internal class UserProfileSDKInitializer (
    val userProfileSDK: UserProfileSDK = UserProfileSDK,
    val logger: Logger = Logger,
) : Initializer<UserProfileSDK> {

    override fun create(context: Context): UserProfileSDK {
        // Any other context type ends startup with an IllegalStateException.
        val application = when (context) {
            is UserProfileApplication -> context
            else -> throw IllegalStateException("Make sure you implement UserProfileApplication interface in your application class and provide us with the proper configuration(s)!")
        }
        val userProfileConfigs = application.userProfileConfigs
        logger.i("Initializing the UserProfileSDK with configs: $userProfileConfigs")
        return userProfileSDK
            .apply { init(context, userProfileConfigs) }
    }

    /**
     * An empty list means no other initializer has to run first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
