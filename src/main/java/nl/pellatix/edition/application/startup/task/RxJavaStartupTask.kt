package nl.pellatix.edition.application.startup.task

import io.reactivex.plugins.RxJavaPlugins
import nl.pellatix.edition.startup.StartupTask
import timber.log.tolbaakenwrapper.Timber

/**
 * Installs RxJava's global handler for errors that reach no subscriber: they are logged instead of
 * crashing the app.
 */
class RxJavaStartupTask : StartupTask {

    override fun onStartup() {
        RxJavaPlugins.setErrorHandler { Timber.e(it) }
    }
}
