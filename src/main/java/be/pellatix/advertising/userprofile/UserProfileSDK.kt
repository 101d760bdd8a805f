package be.pellatix.advertising.userprofile

import android.content.Context

import be.pellatix.advertising.userprofile.base.ConfigChangeListener
import be.pellatix.advertising.userprofile.base.ConsentManager
import be.pellatix.advertising.userprofile.base.IdManager
import be.pellatix.advertising.userprofile.base.UserProfileInitializer as Initializer
import be.pellatix.advertising.userprofile.base.cache.CacheManager
import be.pellatix.advertising.userprofile.base.model.InitializationResult
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.advertising.userprofile.base.model.UserProfileSdkEvent
import be.pellatix.advertising.userprofile.base.provider.DeviceInfoProvider

/**
 * Main entry point of the SDK. This SDK fetches the userId from the Userprofile Endpoint.
 *
 * @param applicationContext application context
 * @param config The UserProfileConfig holding the configuration
 * @param userProfileInitializer internal logic to initialize the SDK
 */
public class UserProfileSDK internal constructor (
    applicationContext: Context,
    config: UserProfileConfig,
    userProfileInitializer: Initializer<UserProfileConfig>,
    cacheManager: CacheManager = CacheManager(applicationContext),
    deviceInfoProvider: DeviceInfoProvider = DeviceInfoProvider.create(applicationContext, cacheManager)
) : ConfigChangeListener{

    public companion object Factory {
        /**
         * onEvent only reaches the default initializer; if a custom userProfileInitializer is
         * passed, onEvent is never used.
         */
        public fun create(
            applicationContext: Context,
            config: UserProfileConfig,
            onEvent: ((UserProfileSdkEvent) -> Unit)?,
            userProfileInitializer: Initializer<UserProfileConfig> = UserProfileInitializer(onEvent),
        ): UserProfileSDK = UserProfileSDK(
            applicationContext = applicationContext,
            config = config,
            userProfileInitializer = userProfileInitializer,
        )
    }

    /**
     * Runs during construction, before the properties below read it; declaring this after them
     * would make them read an unset result.
     */
    private val initializationResult: InitializationResult = userProfileInitializer.init(
        context = applicationContext,
        userProfileConfig = config,
        cacheManager = cacheManager,
        deviceInfoProvider = deviceInfoProvider,
    )

    /**
     * @return An interface to manage your consents.
     */
    public val consentManager: ConsentManager = initializationResult.consentManager

    /**
     * @return The IdManager, that gives you the options to retrieve the userId
     */
    public val idManager: IdManager = initializationResult.idManager

    /**
     * Only idManager is told about the new config; consentManager keeps whatever init handed it.
     */
    override fun onConfigChanged(config: UserProfileConfig) {
        idManager.onConfigChanged(config)
    }
}
