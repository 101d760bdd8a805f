/*
 * Provides analytics for the whole app from the singleton component. One dispatcher wraps the
 * FirebaseAnalytics instance and the debug-event use case. Tracking delegates are unscoped, so
 * each injection gets a new delegate, and all of them send through that same dispatcher. The debug
 * flag comes from the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo flags.
 */
package nl.pellatix.edition.feature.component.tracking.di

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.edition.debug.tracking.domain.TrackDebugEventUseCase
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcherImpl
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl

@Module
@InstallIn(SingletonComponent::class)
object TrackingComponentModule {

    /**
     * Scoped as a singleton, so every tracking delegate in the app shares one FirebaseAnalytics
     * instance and one debug-event sink.
     */
    @Provides
    @Singleton
    fun provideAnalyticsDispatcher(
        @ApplicationContext context: Context,
        trackDebugEvent: TrackDebugEventUseCase,
    ): AnalyticsDispatcher = AnalyticsDispatcherImpl(FirebaseAnalytics.getInstance(context), trackDebugEvent)

    /**
     * A new delegate for each screen, so each keeps its own scope. Debuggable builds fail on an
     * event tracked without a scope.
     */
    @Provides
    fun provideTrackingDelegate(
        @ApplicationContext context: Context,
        analyticsDispatcher: AnalyticsDispatcher,
    ): TrackingDelegate = TrackingDelegateImpl(
        analyticsDispatcher = analyticsDispatcher,
        isDebugBuild = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
    )
}
