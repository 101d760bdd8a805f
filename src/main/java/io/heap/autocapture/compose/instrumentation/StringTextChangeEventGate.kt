package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.RecomposeScope

/**
 * Keeps only the last scope seen, so typing alternately in two fields fires on every change.
 */
internal class StringTextChangeEventGate : TextChangeEventGate<String> {
    /**
     * Zero means no time recorded; a change stamped at time zero would also skip the debounce.
     */
    var mostRecentTextChangeTimeMs: Long = 0
    var mostRecentTextChangeRecomposeScopeHashCode: Int? = null

    companion object {
        private const val DEBOUNCE_REC_REFRESH_MS: Long = 1000
        private const val ZERO: Long = 0
    }

    override fun shouldFireEvent(
        recomposeScope: RecomposeScope,
        currentTimeMs: Long,
        currentTextValue: String,
    ): Boolean {
        // Different scopes with equal hash codes count as the same field.
        val currentRecomposeScopeHashCode = recomposeScope.hashCode()

        val previousTextChangeRecomposeScopeHashCode = mostRecentTextChangeRecomposeScopeHashCode
        val previousTextChangeTimeMs = mostRecentTextChangeTimeMs

        // State is replaced before deciding, so every change restarts the window. Changes at 1000,
        // 1800 and 2600 ms on one field fire only at 1000. A gap of exactly 1000 ms does not fire.
        mostRecentTextChangeRecomposeScopeHashCode = currentRecomposeScopeHashCode
        mostRecentTextChangeTimeMs = currentTimeMs

        return when {
            // This is the first text change we have observed and we should always fire interaction
            // events for it.
            previousTextChangeRecomposeScopeHashCode == null -> true
            // If the text changes in two different text fields, we should always fire interaction
            // events for it.
            previousTextChangeRecomposeScopeHashCode != currentRecomposeScopeHashCode -> true
            // Even if the previous text change was on the same text field, if no value is
            // currently cached, we have no previous time to calculate the time difference from
            // so we should always fire interaction events for this.
            previousTextChangeTimeMs == ZERO -> true
            // We debounce recs, i.e., on the same node we only fire again once more than a
            // second has passed since the previous text change.
            else -> currentTimeMs - previousTextChangeTimeMs > DEBOUNCE_REC_REFRESH_MS
        }
    }
}
