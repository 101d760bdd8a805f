/*
 * Hilt bindings in the singleton component for the settings, onboarding and privacy screens. Only
 * the consent manager is a singleton. Every other provider builds a new object per injection: the
 * tracking delegates each wrap the injected TrackingDelegate, and the menu mapper and resource
 * provider read the application context. None of these bindings holds an Activity.
 */
package nl.pellatix.edition.ui.menu.di

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import java.io.InputStream
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.resource.AndroidResourceProvider
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.ui.menu.SettingsMenuMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.ui.largefiles.LargeFileDownloadPreferencesMapper
import nl.pellatix.edition.ui.largefiles.tracking.LargeFileDownloadingTrackingDelegate
import nl.pellatix.edition.ui.largefiles.tracking.LargeFileDownloadingTrackingDelegateImpl
import nl.pellatix.edition.ui.onboarding.tracking.OnboardingTrackingDelegate
import nl.pellatix.edition.ui.onboarding.tracking.OnboardingTrackingDelegateImpl
import nl.pellatix.edition.ui.privacywall.tracking.PrivacyWallTrackingDelegate
import nl.pellatix.edition.ui.privacywall.tracking.PrivacyWallTrackingDelegateImpl
import nl.pellatix.edition.viewmodel.darkmodesettings.DarkModeSettingsTrackingDelegate
import nl.pellatix.edition.viewmodel.darkmodesettings.DarkModeSettingsTrackingDelegateImpl
import nl.pellatix.edition.viewmodel.menu.SettingsTrackingDelegate
import nl.pellatix.edition.viewmodel.menu.SettingsTrackingDelegateImpl
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

/**
 * The consent manager and the tracking delegates of the settings, onboarding and privacy screens,
 * each delegate with its own TrackingDelegate and so its own scope.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object SettingsScreensModule {

    /**
     * One ConsentManager for the whole app, built on the application context so it can outlive any
     * screen.
     */
    @Provides
    @Singleton
    fun provideConsentManager(@ApplicationContext context: Context): ConsentManager = ConsentManager(context)

    /**
     * A new wrapper per injection; it shares whatever scope the TrackingDelegate binding has.
     */
    @Provides
    fun providePrivacyWallTrackingDelegate(trackingDelegate: TrackingDelegate): PrivacyWallTrackingDelegate =
        PrivacyWallTrackingDelegateImpl(trackingDelegate)

    /**
     * A new wrapper per injection around the injected TrackingDelegate.
     */
    @Provides
    fun provideDarkModeSettingsTrackingDelegate(trackingDelegate: TrackingDelegate): DarkModeSettingsTrackingDelegate =
        DarkModeSettingsTrackingDelegateImpl(trackingDelegate)

    /**
     * A new wrapper per injection around the injected TrackingDelegate.
     */
    @Provides
    fun provideSettingsTrackingDelegate(trackingDelegate: TrackingDelegate): SettingsTrackingDelegate =
        SettingsTrackingDelegateImpl(trackingDelegate)

    /**
     * A new wrapper per injection around the injected TrackingDelegate.
     */
    @Provides
    fun provideLargeFileDownloadingTrackingDelegate(trackingDelegate: TrackingDelegate): LargeFileDownloadingTrackingDelegate =
        LargeFileDownloadingTrackingDelegateImpl(trackingDelegate)

    /**
     * A new wrapper per injection around the injected TrackingDelegate.
     */
    @Provides
    fun provideOnboardingTrackingDelegate(trackingDelegate: TrackingDelegate): OnboardingTrackingDelegate =
        OnboardingTrackingDelegateImpl(trackingDelegate)

    /**
     * Takes no dependencies; each injection gets a fresh mapper.
     */
    @Provides
    fun provideLargeFileDownloadPreferencesMapper() = LargeFileDownloadPreferencesMapper()

    /**
     * Debuggable builds always show the developer menu item.
     */
    @Provides
    fun provideSettingsMenuMapper(
        @ApplicationContext context: Context,
        brand: DpgBrand,
        configProvider: ConfigProvider,
    ) = SettingsMenuMapper(
        brand = brand,
        configProvider = configProvider,
        isDebugBuild = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
    )

    /**
     * The app's resources, for the settings menu's data source.
     */
    @Provides
    fun provideAndroidResourceProvider(@ApplicationContext context: Context): AndroidResourceProvider =
        object : AndroidResourceProvider {
            // Resolves against the application context at call time; an unknown id throws
            // Resources.NotFoundException.
            override fun getString(resId: Int): String = context.resources.getString(resId)
            // Opens a new stream on each call, which the caller must close.
            override fun openRawResource(resId: Int): InputStream = context.resources.openRawResource(resId)
            // Returns the application's Resources, so the values follow the app configuration, not
            // any activity's.
            override fun getResources(): Resources = context.resources
        }
}
