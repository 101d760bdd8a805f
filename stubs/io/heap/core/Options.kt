// Stand-in for the Heap core SDK's recording options (io.heap.core:heap-android-core is not served): the options that sources read.
package io.heap.core

data class Options(
    val disableInteractionTextCapture: Boolean = false,
    val disableInteractionAccessibilityLabelCapture: Boolean = false,
)
