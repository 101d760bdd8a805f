package nl.pellatix.edition.application.startup

import nl.pellatix.config.core.data.experiment.vwo.VwoStartupTask
import nl.pellatix.edition.application.startup.task.AdvertisementStartupTask
import nl.pellatix.edition.application.startup.task.AmaliaStartupTask
import nl.pellatix.edition.application.startup.task.AppStorageStartupTask
import nl.pellatix.edition.application.startup.task.CoilStartupTask
import nl.pellatix.edition.application.startup.task.CrashlyticsStartupTask
import nl.pellatix.edition.application.startup.task.DarkModeStartupTask
import nl.pellatix.edition.application.startup.task.HeapStartupTask
import nl.pellatix.edition.application.startup.task.InAppMessagingStartupTask
import nl.pellatix.edition.application.startup.task.LocaleStartupTask
import nl.pellatix.edition.application.startup.task.LoggerStartupTask
import nl.pellatix.edition.application.startup.task.PushNotificationStartupTask
import nl.pellatix.edition.application.startup.task.RxJavaStartupTask
import nl.pellatix.edition.application.startup.task.TrackingStartupTask
import nl.pellatix.edition.application.startup.task.LorroviaStartupTask
import nl.pellatix.edition.startup.StartupTask

/**
 * Gathers every startup task into one list of StartupTask.
 */
class StartupTaskModule {

    /**
     * Each task is injected here and returned below. A new task needs both a parameter and a list
     * entry, or it is never returned.
     */
    fun provideStartupTasks(
        loggerStartupTask: LoggerStartupTask,
        darkModeStartupTask: DarkModeStartupTask,
        lorroviaStartupTask: LorroviaStartupTask,
        crashlyticsStartupTask: CrashlyticsStartupTask,
        advertisementStartupTask: AdvertisementStartupTask,
        trackingStartupTask: TrackingStartupTask,
        pushNotificationStartupTask: PushNotificationStartupTask,
        appStorageStartupTask: AppStorageStartupTask,
        amaliaStartupTask: AmaliaStartupTask,
        inAppMessagingStartupTask: InAppMessagingStartupTask,
        coilStartupTask: CoilStartupTask,
        localeStartupTask: LocaleStartupTask,
        rxJavaStartupTask: RxJavaStartupTask,
        vwoStartupTask: VwoStartupTask,
        heapStartupTask: HeapStartupTask
    ): List<StartupTask> {
        // The list order, not the parameter order, is what callers receive. Crashlytics comes
        // before lorrovia here, unlike in the parameters. Logger and dark mode lead and heap is
        // last, so any reordering belongs in this list.
        return listOf(
            loggerStartupTask,
            darkModeStartupTask,
            crashlyticsStartupTask,
            lorroviaStartupTask,
            advertisementStartupTask,
            trackingStartupTask,
            pushNotificationStartupTask,
            appStorageStartupTask,
            amaliaStartupTask,
            inAppMessagingStartupTask,
            coilStartupTask,
            localeStartupTask,
            rxJavaStartupTask,
            vwoStartupTask,
            heapStartupTask
        )
    }
}
