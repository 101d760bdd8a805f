/*
 * Hilt bindings in the singleton component for MainActivity's launch flow and the navigation bar's
 * tracking. None of the provides is scoped, so each injection builds a new instance. The startup
 * deeplink tracker builds its own TrackingDelegateImpl, while the navigation item tracker wraps
 * whatever TrackingDelegate is bound elsewhere.
 */
package nl.pellatix.edition.ui.main

import android.content.Context
import android.content.pm.ApplicationInfo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.domain.onboarding.IsOnboardingShownUseCase
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItemTrackingDelegate
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItemTrackingDelegateImpl
import nl.pellatix.edition.viewmodel.onboarding.OnboardingStepDelegate
import nl.pellatix.edition.viewmodel.onboarding.OnboardingStepDelegateImpl
import nl.pellatix.network.httpnetwork.ApiHostRepo

/**
 * The launch gate of MainActivity: where a launch leads, the onboarding steps and the tracking of
 * startup deeplinks; the tracking of the navigation bar.
 */
@Module
@InstallIn(SingletonComponent::class)
object MainModule {

    /**
     * The resolver is built by hand from the host repository and the onboarding check.
     */
    @Provides
    fun provideLaunchStateResolver(
        apiHostRepo: ApiHostRepo,
        isOnboardingShownUseCase: IsOnboardingShownUseCase,
    ): LaunchStateResolver = LaunchStateResolverImpl(apiHostRepo, isOnboardingShownUseCase)

    /**
     * Binds the interface to its injectable implementation.
     */
    @Provides
    fun provideOnboardingStepDelegate(impl: OnboardingStepDelegateImpl): OnboardingStepDelegate = impl

    /**
     * isDebugBuild tests FLAG_DEBUGGABLE in the app's flags; the infix and binds tighter than !=,
     * so the check is (flags and FLAG) != 0.
     */
    @Provides
    fun provideStartupDeeplinkTrackingDelegate(
        @ApplicationContext context: Context,
        analyticsDispatcher: AnalyticsDispatcher,
    ): StartupDeeplinkTrackingDelegate = StartupDeeplinkTrackingDelegateImpl(
        TrackingDelegateImpl(
            analyticsDispatcher = analyticsDispatcher,
            isDebugBuild = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
        )
    )

    /**
     * Wraps the shared TrackingDelegate binding.
     */
    @Provides
    fun provideNavigationItemTrackingDelegate(trackingDelegate: TrackingDelegate): NavigationItemTrackingDelegate =
        NavigationItemTrackingDelegateImpl(trackingDelegate)
}
