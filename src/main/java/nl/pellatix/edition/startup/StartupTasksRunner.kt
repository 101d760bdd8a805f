package nl.pellatix.edition.startup

class StartupTasksRunner(private val startupTasks: List<StartupTask>) {

    fun runTasks() {
        // Runs in list order; a throwing task stops all later ones.
        startupTasks.forEach {
            it.onStartup()
        }
    }
}
