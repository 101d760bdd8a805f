/*
 * Hilt module in the singleton component that builds every startup task and gathers them into one
 * List<StartupTask>. Each task in that list has its own provider here. Most providers pass the
 * application context straight on. A few do more at provision time: they read resources (the
 * tablet flag, the VWO key), cast the context to Application, or build helper objects. No provider
 * carries a scope annotation, so Hilt calls these providers again each time the list or a task is
 * requested.
 */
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
import nl.pellatix.edition.application.startup.task.UsabillaStartupTask
import android.app.Application
import be.pellatix.tracking.config.InitConfigHandler
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.startup.StartupTask
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.domain.darkmodesettings.GetDarkModePreferenceUseCase
import nl.pellatix.edition.domain.messaging.SuppressFirebaseInAppMessagingUseCase
import nl.pellatix.edition.cloud.messaging.notifications.tracking.PushNotificationTrackerHelper
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.integration.AmaliaTrackingObserver

@Module
@InstallIn(SingletonComponent::class)
class StartupTaskModule {

    /**
     * Receives each task from the matching provider below and returns them as one list.
     */
    @Provides
    fun provideStartupTasks(
        loggerStartupTask: LoggerStartupTask,
        darkModeStartupTask: DarkModeStartupTask,
        usabillaStartupTask: UsabillaStartupTask,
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
        // The list order differs from the parameter order, since crashlytics comes before usabilla
        // here. Whatever iterates this list sees this order, with logger first and heap last.
        return listOf(
            loggerStartupTask,
            darkModeStartupTask,
            crashlyticsStartupTask,
            usabillaStartupTask,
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

    @Provides
    fun provideLocaleStartupTask(@ApplicationContext context: Context): LocaleStartupTask =
        LocaleStartupTask(context)

    /**
     * The Amalia task gets the tracking observer from the graph together with the context.
     */
    @Provides
    fun provideAmaliaStartupTask(
        @ApplicationContext context: Context,
        amaliaTrackingObserver: AmaliaTrackingObserver,
    ): AmaliaStartupTask = AmaliaStartupTask(context, amaliaTrackingObserver)

    /**
     * The tablet flag is read from resources once, when the task is built, so a later
     * configuration change does not update it.
     */
    @Provides
    fun provideUsabillaStartupTask(@ApplicationContext context: Context): UsabillaStartupTask =
        UsabillaStartupTask(context, context.resources.getBoolean(R.bool.isTablet))

    @Provides
    fun provideAdvertisementStartupTask(@ApplicationContext context: Context): AdvertisementStartupTask =
        AdvertisementStartupTask(context)

    /**
     * Needs no dependencies.
     */
    @Provides
    fun provideRxJavaStartupTask(): RxJavaStartupTask = RxJavaStartupTask()

    @Provides
    fun provideLoggerStartupTask(@ApplicationContext context: Context): LoggerStartupTask = LoggerStartupTask(context)

    /**
     * Dark mode gets only the preference use case and no context.
     */
    @Provides
    fun provideDarkModeStartupTask(getDarkModePreferenceUseCase: GetDarkModePreferenceUseCase): DarkModeStartupTask =
        DarkModeStartupTask(getDarkModePreferenceUseCase)

    @Provides
    fun provideCrashlyticsStartupTask(): CrashlyticsStartupTask = CrashlyticsStartupTask()

    @Provides
    fun provideCoilStartupTask(@ApplicationContext context: Context): CoilStartupTask = CoilStartupTask(context)

    /**
     * The VWO key is resolved from a string resource at provision time and handed to the task with
     * the context.
     */
    @Provides
    fun provideVwoStartupTask(@ApplicationContext context: Context): VwoStartupTask =
        VwoStartupTask(context, context.getString(R.string.vwo_api_key))

    /**
     * The application context is cast to Application, which throws ClassCastException if it is
     * anything else. Building InAppMessagingLifecycleCallbacks registers it with the Application
     * right here, when this provider runs, not when the task's onStartup is called.
     */
    @Provides
    fun provideInAppMessagingStartupTask(
        @ApplicationContext context: Context,
        suppressFirebaseInAppMessagingUseCase: SuppressFirebaseInAppMessagingUseCase
    ): InAppMessagingStartupTask = InAppMessagingStartupTask(
        InAppMessagingLifecycleCallbacks(context as Application, suppressFirebaseInAppMessagingUseCase)
    )

    /**
     * Tracking is configured only through the injected InitConfigHandler.
     */
    @Provides
    fun provideTrackingStartupTask(initConfigHandler: InitConfigHandler): TrackingStartupTask =
        TrackingStartupTask(initConfigHandler)

    /**
     * The context is cast to Application twice: once for the task and once for the tracker helper
     * built here with the tracking delegate. Both casts need the context to really be the
     * Application.
     */
    @Provides
    fun providePushNotificationStartupTask(
        @ApplicationContext context: Context,
        trackingDelegate: TrackingDelegate,
    ): PushNotificationStartupTask = PushNotificationStartupTask(
        context as Application,
        PushNotificationTrackerHelper(context as Application, trackingDelegate),
    )

    @Provides
    fun provideAppStorageStartupTask(@ApplicationContext context: Context): AppStorageStartupTask =
        AppStorageStartupTask(context)

    /**
     * Heap gets only the application context.
     */
    @Provides
    fun provideHeapStartupTask(@ApplicationContext context: Context): HeapStartupTask =
        HeapStartupTask(context)
}
