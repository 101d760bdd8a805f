package nl.pellatix.edition.startup.foreground

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Observes the process lifecycle and notes the first time the app comes to the foreground.
 */
@Singleton
class FirstTimeForegroundObserver @Inject constructor() : DefaultLifecycleObserver {

    var hasBeenInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        hasBeenInForeground = true
    }
}
