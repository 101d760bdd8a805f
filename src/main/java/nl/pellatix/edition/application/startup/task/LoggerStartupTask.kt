package nl.pellatix.edition.application.startup.task

import android.content.Context
import com.google.firebase.FirebaseApp
import com.q42.tolbaaken.Tolbaaken
import nl.pellatix.edition.startup.StartupTask
import nl.pellatix.edition.util.loggers.CrashlyticsLogger

/**
 * Installs the app's Tolbaaken logger, so log calls reach Logcat and Crashlytics. Runs first, so
 * later tasks can log.
 */
class LoggerStartupTask(private val context: Context) : StartupTask {

    override fun onStartup() {
        // Crashlytics needs the default FirebaseApp. FirebaseInitProvider sets it up before the
        // Application starts, and then this returns it; where no content provider ran (Robolectric
        // installs none), this sets it up from the app's google_app_id resources.
        FirebaseApp.initializeApp(context)
        Tolbaaken.setLogger(CrashlyticsLogger())
    }
}
