package nl.pellatix.edition.application.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Observes the process lifecycle and counts each time the app comes back to the front.
 */
@Singleton
class AppOnResumeObserver @Inject constructor() : DefaultLifecycleObserver {

    var resumeCount = 0
        private set

    override fun onResume(owner: LifecycleOwner) {
        resumeCount++
    }
}
