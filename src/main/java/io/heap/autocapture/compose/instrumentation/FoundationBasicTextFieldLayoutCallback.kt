/*
 * Supplies a text-layout callback that ignores every layout result it is given.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.ui.text.TextLayoutResult

internal object FoundationBasicTextFieldLayoutCallback : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // No-op.
    }
}
