package io.heap.autocapture.compose.util

/**
 * Fault injection mechanism allows us to write code to modify certain internal behaviors
 * before a run in order to simulate particular scenarios.
 */
interface FaultInjector {

    /**
     * Null means no injector is registered; assigning a new one replaces the previous one.
     */
    companion object {
        /**
         * The only injector able to be registered at any time.
         */
        @Suppress("ktlint:standard:property-naming")
        internal var registeredInjector: FaultInjector? = null
    }
}
