/*
 * Hilt bindings for the tracking debugger. One event store is shared across the whole app, and a
 * fresh notification helper is built from the application context at each injection, since that
 * provider has no scope.
 */
package nl.pellatix.edition.debug.tracking.data

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.app.NotificationManagerCompat
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DebugTrackingModule {

    /**
     * Singleton, so the use case that adds events and the view model that reads and clears them
     * work on the same store.
     */
    @Provides
    @Singleton
    fun provideDebugTrackingEventDataSource(): DebugTrackingEventDataSource = DebugTrackingEventDataSource()

    /**
     * A build that is not debuggable counts as a release build and posts no notification.
     */
    @Provides
    fun provideDebugTrackingNotification(@ApplicationContext context: Context): DebugTrackingNotification =
        DebugTrackingNotification(
            context = context,
            notificationManager = NotificationManagerCompat.from(context),
            isReleaseBuild = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0,
        )
}
