/*
 * Keeps one SafeIdlingResource per name in a companion map and builds it on the first request,
 * wrapping a CountingIdlingResource of the same name in a CountingIdlingResourceDelegate.
 */
package nl.pellatix.edition.util

import androidx.test.espresso.idling.CountingIdlingResource

class SafeIdlingResource(idlingResourceDelegate: IdlingResourceDelegate) {
    fun increment() {
    }

    fun decrement() {
    }

    companion object {
        /**
         * Keyed by name, and nothing in this class ever removes an entry, so each name maps to a
         * single instance for the life of the process.
         */
        private val idlingResources: MutableMap<String, SafeIdlingResource> = mutableMapOf()

        fun getInstance(name: String): SafeIdlingResource {
            return idlingResources[name] ?: run {
                idlingResources[name] = SafeIdlingResource(CountingIdlingResourceDelegate(
                    CountingIdlingResource(name)
                ))
                // This re-reads the entry that was stored just above and returns it.
                idlingResources[name] ?: error("Unable to create idling resource with given name")
            }
        }

        /**
         * The two fixed names give callers shared instances without having to repeat the string.
         */
        fun getReactNativeInstance(): SafeIdlingResource = getInstance("MeasuringRNIdlingResource")
        fun getMainInstance(): SafeIdlingResource = getInstance("MainIdlingResource")
    }
}
