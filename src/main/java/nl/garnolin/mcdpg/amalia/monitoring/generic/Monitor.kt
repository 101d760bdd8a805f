package nl.garnolin.mcdpg.amalia.monitoring.generic

/**
 * Reports a failure that the SDK recovers from.
 */
interface Monitor {
    fun error(message: String, throwable: Throwable? = null)
}
