package nl.pellatix.edition.application.startup.task

import android.content.Context
import java.util.Locale
import nl.pellatix.edition.startup.StartupTask

/**
 * Sets the default locale, and that of the application's configuration, to Dutch ("nl", no
 * country), as the app's texts and dates are Dutch.
 */
class LocaleStartupTask(private val context: Context) : StartupTask {

    override fun onStartup() {
        val locale = Locale("nl")
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
