/*
 * Entry point of the application: outside ACRA's crash-report sender process it runs the startup
 * tasks and registers the resume and first-foreground observers on the process lifecycle. On
 * terminate it destroys the tracking observer.
 */
package nl.pellatix.edition.application

import androidx.lifecycle.ProcessLifecycleOwner
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import nl.pellatix.edition.application.startup.AppOnResumeObserver
import nl.pellatix.edition.integration.AmaliaTrackingObserver
import nl.pellatix.edition.startup.StartupTasksRunner
import nl.pellatix.edition.startup.foreground.FirstTimeForegroundObserver
import org.acra.ACRA

@HiltAndroidApp(BaseEditionApplication::class)
class MainApplication : Hilt_MainApplication() {

    @Inject
    internal lateinit var amaliaTrackingObserver: AmaliaTrackingObserver

    @Inject
    internal lateinit var startupTasksRunner: StartupTasksRunner

    @Inject
    internal lateinit var firstTimeForegroundObserver: FirstTimeForegroundObserver

    @Inject
    internal lateinit var appOnResumeObserver: AppOnResumeObserver

    override fun onCreate() {
        super.onCreate()
        // The crash-report sender runs in its own process, so returning here keeps startup tasks
        // and observers out of that process.
        if (ACRA.isACRASenderServiceProcess()) {
            return
        }
        startupTasksRunner.runTasks()
        with(ProcessLifecycleOwner.get().lifecycle) {
            addObserver(appOnResumeObserver)
            addObserver(firstTimeForegroundObserver)
        }
    }

    /**
     * Android does not call onTerminate on production devices, so this cleanup runs only in
     * emulated processes.
     */
    override fun onTerminate() {
        amaliaTrackingObserver.destroy()
        super.onTerminate()
    }
}
