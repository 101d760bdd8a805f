package io.heap.autocapture.compose.util

/**
 * No exceptions were thrown within the unsafe method.
 */
object UnsafeRunSuccess : UnsafeRunResult()
