package be.pellatix.advertising.userprofile

import android.content.Context

import be.pellatix.advertising.cxense.CxenseUserProfileInitializer
import be.pellatix.advertising.userprofile.base.EventsManager as BaseEventsManager
import be.pellatix.advertising.userprofile.base.model.InitializationResult
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig

/**
 * Main entry point of the SDK. UserProfileSDKInitializer starts it with the Application's configs;
 * events and segment requests then go through the consent manager to each configured DMP.
 */
public object UserProfileSDK {

    private var events: BaseEventsManager? = null
    private var segments: UserSegmentsManager? = null

    /** The external user ids of the LinkUsers events that passed the consent check. */
    val idManager = IdManager()

    /**
     * Starts every configured DMP; a second call replaces the managers of the first.
     */
    fun init(applicationContext: Context, configs: List<UserProfileConfig>) {
        val results: List<InitializationResult> = configs.map { config ->
            when (config) {
                is UserProfileConfig.Cxense -> CxenseUserProfileInitializer().init(applicationContext, config)
            }
        }
        val consents = ConsentManager(applicationContext)
        events = EventsManager(results.map { it.eventsManager } + idManager, consents)
        segments = UserSegmentsManager(results.map { it.userSegmentsManager }, consents)
    }

    /**
     * @return The events manager; throws IllegalStateException before init.
     */
    val eventsManager: BaseEventsManager
        get() = checkNotNull(events) { "UserProfileSDK is not initialised" }

    /**
     * @return The segments manager; throws IllegalStateException before init.
     */
    fun getUserSegmentsManager(): UserSegmentsManager =
        checkNotNull(segments) { "UserProfileSDK is not initialised" }
}
