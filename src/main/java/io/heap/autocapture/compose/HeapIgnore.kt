package io.heap.autocapture.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Composition local flag for ignoring Heap autocapture; defaults to false.
 */
public val LocalHeapIgnore: ProvidableCompositionLocal<Boolean> =
    compositionLocalOf { false }
