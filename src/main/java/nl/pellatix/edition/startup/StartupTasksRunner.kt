/*
 * Runs every injected StartupTask's onStartup once per call, in the injected list's order.
 */
package nl.pellatix.edition.startup

import javax.inject.Inject

class StartupTasksRunner @Inject constructor(private val startupTasks: List<@JvmSuppressWildcards StartupTask>) {

    fun runTasks() {
        startupTasks.forEach {
            it.onStartup()
        }
    }
}
