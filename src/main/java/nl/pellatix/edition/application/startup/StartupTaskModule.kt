package nl.pellatix.edition.application.startup

// not in the build yet: import nl.pellatix.config.core.data.experiment.vwo.VwoStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.AdvertisementStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.AmaliaStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.AppStorageStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.CoilStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.CrashlyticsStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.DarkModeStartupTask
import nl.pellatix.edition.application.startup.task.HeapStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.InAppMessagingStartupTask
import nl.pellatix.edition.application.startup.task.LocaleStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.LoggerStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.PushNotificationStartupTask
import nl.pellatix.edition.application.startup.task.RxJavaStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.TrackingStartupTask
// not in the build yet: import nl.pellatix.edition.application.startup.task.LorroviaStartupTask
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.startup.StartupTask

/**
 * Gathers every startup task into one list of StartupTask.
 */
@Module
@InstallIn(SingletonComponent::class)
class StartupTaskModule {

    /**
     * Each task is injected here and returned below. A new task needs both a parameter and a list
     * entry, or it is never returned.
     */
    @Provides
    fun provideStartupTasks(
        // not in the build yet: loggerStartupTask: LoggerStartupTask,
        // not in the build yet: darkModeStartupTask: DarkModeStartupTask,
        // not in the build yet: lorroviaStartupTask: LorroviaStartupTask,
        // not in the build yet: crashlyticsStartupTask: CrashlyticsStartupTask,
        // not in the build yet: advertisementStartupTask: AdvertisementStartupTask,
        // not in the build yet: trackingStartupTask: TrackingStartupTask,
        // not in the build yet: pushNotificationStartupTask: PushNotificationStartupTask,
        // not in the build yet: appStorageStartupTask: AppStorageStartupTask,
        // not in the build yet: amaliaStartupTask: AmaliaStartupTask,
        // not in the build yet: inAppMessagingStartupTask: InAppMessagingStartupTask,
        // not in the build yet: coilStartupTask: CoilStartupTask,
        localeStartupTask: LocaleStartupTask,
        rxJavaStartupTask: RxJavaStartupTask,
        // not in the build yet: vwoStartupTask: VwoStartupTask,
        heapStartupTask: HeapStartupTask
    ): List<StartupTask> {
        // The list order, not the parameter order, is what callers receive. Crashlytics comes
        // before lorrovia here, unlike in the parameters. Logger and dark mode lead and heap is
        // last, so any reordering belongs in this list.
        return listOf(
            // not in the build yet: loggerStartupTask,
            // not in the build yet: darkModeStartupTask,
            // not in the build yet: crashlyticsStartupTask,
            // not in the build yet: lorroviaStartupTask,
            // not in the build yet: advertisementStartupTask,
            // not in the build yet: trackingStartupTask,
            // not in the build yet: pushNotificationStartupTask,
            // not in the build yet: appStorageStartupTask,
            // not in the build yet: amaliaStartupTask,
            // not in the build yet: inAppMessagingStartupTask,
            // not in the build yet: coilStartupTask,
            localeStartupTask,
            rxJavaStartupTask,
            // not in the build yet: vwoStartupTask,
            heapStartupTask
        )
    }

    @Provides
    fun provideLocaleStartupTask(@ApplicationContext context: Context): LocaleStartupTask =
        LocaleStartupTask(context)

    @Provides
    fun provideRxJavaStartupTask(): RxJavaStartupTask = RxJavaStartupTask()

    @Provides
    fun provideHeapStartupTask(@ApplicationContext context: Context): HeapStartupTask =
        HeapStartupTask(context)
}
