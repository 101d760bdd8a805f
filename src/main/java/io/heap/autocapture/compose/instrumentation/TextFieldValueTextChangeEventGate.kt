package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.RecomposeScope
import androidx.compose.ui.text.input.TextFieldValue

import java.util.WeakHashMap

internal class TextFieldValueTextChangeEventGate(
    private val stringTextChangeEventGate: TextChangeEventGate<String>,
) : TextChangeEventGate<TextFieldValue> {
    /**
     * Weak keys keep this map from holding on to scopes Compose has dropped.
     */
    private val recomposeScopeToMostRecentTextMap = WeakHashMap<RecomposeScope, String>()

    override fun shouldFireEvent(
        recomposeScope: RecomposeScope,
        currentTimeMs: Long,
        currentTextValue: TextFieldValue,
    ): Boolean {
        val mostRecentText = recomposeScopeToMostRecentTextMap[recomposeScope]
        // Only the text is compared, so cursor or selection-only changes never fire.
        val currentTextString = currentTextValue.text
        // Stored before deciding, so the first value seen for a scope never fires unless it was
        // seeded.
        recomposeScopeToMostRecentTextMap[recomposeScope] = currentTextString

        return when {
            // If the cached text is null, this is the 'initialization' of the text within
            // the text field, i.e., a 0 -> value operation which the user did not actually
            // perform.
            mostRecentText == null -> false
            // If the previous text is the same as the current (i.e., the callback ran again
            // even though the text didn't change), do not fire the interaction event.
            // A real text change cannot result in the same text as the previous text.
            currentTextString == mostRecentText -> false
            // This is a real text change, so we defer to the string text gate to
            // determine if we have waited a sufficient amount of time or this is
            // the first text change on this text field.
            else -> stringTextChangeEventGate.shouldFireEvent(
                recomposeScope,
                currentTimeMs,
                currentTextString,
            )
        }
    }

    /**
     * Seeds a scope's text only when none is stored, never overwriting later values, so the first
     * real edit is compared instead of dropped.
     */
    fun registerInitialTextFieldValueString(
        recomposeScope: RecomposeScope,
        textFieldValue: String,
    ) {
        if (recomposeScopeToMostRecentTextMap[recomposeScope] == null) {
            recomposeScopeToMostRecentTextMap[recomposeScope] = textFieldValue
        }
    }
}
