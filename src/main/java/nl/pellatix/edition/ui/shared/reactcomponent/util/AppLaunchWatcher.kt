/*
 * Broadcasts app launch start and finish to every listener in the public list, in list order;
 * callers add and remove listeners on that list themselves.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.util

object AppLaunchWatcher {

    val launchListeners = mutableListOf<AppLaunchListener>()

    fun appLaunchStarted() {
        launchListeners.forEach { it.launchStarted() }
    }

    fun appLaunchFinished() {
        launchListeners.forEach { it.launchFinished() }
    }

    interface AppLaunchListener {
        fun launchStarted()
        fun launchFinished()
    }
}
