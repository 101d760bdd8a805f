/*
 * Collects destroy callbacks and runs them when onDestroy is called; forLifecycleOwner connects
 * this to an androidx Lifecycle, so the owner's destroy event triggers them.
 */
package nl.garnolin.mcdpg.amalia.util.platform.viewbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ViewBindingLifecycle {
    private val onDestroyListeners = mutableListOf<() -> Unit>()

    fun addOnDestroyListener(listener: () -> Unit) {
        onDestroyListeners.add(listener)
    }

    fun onDestroy() {
        onDestroyListeners.forEach { it() }
        // Clearing after running means a second onDestroy call does nothing unless new listeners
        // were added in between.
        onDestroyListeners.clear()
    }

    companion object {
        fun forLifecycleOwner(lifecycleOwner: LifecycleOwner): ViewBindingLifecycle {
            return ViewBindingLifecycle().also { lifecycle ->
                lifecycleOwner.lifecycle.addObserver(
                    object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            lifecycle.onDestroy()
                        }
                    },
                )
            }
        }
    }
}
