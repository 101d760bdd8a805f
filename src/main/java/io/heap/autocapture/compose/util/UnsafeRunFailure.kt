package io.heap.autocapture.compose.util

/**
 * The run failed somewhere within. Unsafe methods should handle all but the gravest of their fault scenarios,
 * so this should be very impactful and represent something fundamentally wrong with the detector.
 */
object UnsafeRunFailure : UnsafeRunResult()
