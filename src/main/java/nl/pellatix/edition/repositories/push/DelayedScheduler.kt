package nl.pellatix.edition.repositories.push

/**
 * A subset of the functions defined by a `Handler`.
 */
internal interface DelayedScheduler {
    /**
     * Drops pending posts of this exact runnable instance.
     */
    fun removeCallbacks(runnable: Runnable)
    fun postDelayed(runnable: Runnable, delayMs: Long)
}
