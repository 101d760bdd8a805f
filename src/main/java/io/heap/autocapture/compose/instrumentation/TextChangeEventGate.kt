package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.RecomposeScope

/**
 * The gates here update their state on every call, so each call counts as one observed change.
 */
internal interface TextChangeEventGate<T> {
    /**
     * Checks if the recomposeScope should currently fire a text content change interaction event or
     * not
     */
    fun shouldFireEvent(
        recomposeScope: RecomposeScope,
        currentTimeMs: Long,
        currentTextValue: T,
    ): Boolean
}
