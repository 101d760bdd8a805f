package nl.pellatix.edition.application.startup.task

import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.pellatix.edition.startup.StartupTask

/**
 * Turns on Crashlytics' collection of crash reports.
 */
class CrashlyticsStartupTask : StartupTask {

    override fun onStartup() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }
}
