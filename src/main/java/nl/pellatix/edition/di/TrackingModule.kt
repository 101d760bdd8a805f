/*
 * Supplies the tracking SDK's InitConfigHandler as an app-wide singleton. A Boolean derived from
 * the debuggable flag selects both the environment and the API key string resource. Remote
 * configuration decides which initialisation options are switched on. The handler is built with a
 * response listener that forwards SDK messages to the debug logger, and its consent is set from
 * the consent manager when it is created.
 */
package nl.pellatix.edition.di

import android.content.Context
import android.content.pm.ApplicationInfo
import be.pellatix.tracking.TrackingResponseListener
import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.config.Environment
import be.pellatix.tracking.config.InitConfigHandler
import be.pellatix.tracking.config.InitialisationOption
import be.pellatix.tracking.config.Platform
import com.q42.tolbaaken.Tolbaaken
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.R
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

@Module
@InstallIn(SingletonComponent::class)
interface TrackingModule {

    companion object {
        /**
         * Debuggable builds track to the acceptance environment, others to production.
         */
        @Provides
        fun provideIsAcceptance(@ApplicationContext context: Context): Boolean =
            context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        @Singleton
        @Provides
        fun provideTrackingInitConfigHandler(
            @ApplicationContext context: Context,
            isAcceptance: Boolean,
            configProvider: ConfigProvider,
            consentManager: ConsentManager
        ): InitConfigHandler {
            // The list stays empty when neither config flag is set; when both are set, CLEAR_CACHE
            // is added before SHIPPED.
            val options = mutableListOf<InitialisationOption>()
            if (configProvider.trackingSdk.initOptionClearCache) {
                options.add(InitialisationOption.CLEAR_CACHE)
            }
            if (configProvider.trackingSdk.initOptionShipped) {
                options.add(InitialisationOption.SHIPPED)
            }
            // Both whens switch on the same Boolean, so the environment and the key always match:
            // debuggable builds get ACCEPTANCE with the acceptance key, and other builds get
            // PRODUCTION with the production key.
            val environment = when (isAcceptance) {
                true -> Environment.ACCEPTANCE
                false -> Environment.PRODUCTION
            }
            val trackingApiKey = when (isAcceptance) {
                true -> context.getString(R.string.tracking_api_key_acceptance)
                false -> context.getString(R.string.tracking_api_key_production)
            }

            val platform = Platform(context.getString(R.string.tracking_profile_name))
            val trackingResponseListener = object : TrackingResponseListener {
                override fun onEvent(event: TrackingResponse) {
                    // When the logger is null the safe call skips the lambda, so the message is
                    // neither built nor logged.
                    Tolbaaken.logger?.d { "Tracking SDK: ${event.message}" }
                }
            }
            return InitConfigHandler(
                context = context,
                platform = platform,
                environment = environment,
                apiKey = trackingApiKey,
                trackingResponseListener = trackingResponseListener,
                initialisationOptions = options,
            ).apply {
                // Consent is read only while the handler is being built, and this method applies
                // no later changes to it.
                setConsent(consentManager.getConsent())
            }
        }
    }
}
