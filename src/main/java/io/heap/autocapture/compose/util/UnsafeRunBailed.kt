package io.heap.autocapture.compose.util

/**
 * The run bailed because the injection mechanism that made it was already engaged at the time of execution.
 */
object UnsafeRunBailed : UnsafeRunResult()
