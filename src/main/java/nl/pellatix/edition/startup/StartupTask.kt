package nl.pellatix.edition.startup

/**
 * One piece of work that [StartupTasksRunner] runs when the application starts.
 */
interface StartupTask {
    fun onStartup()
}
