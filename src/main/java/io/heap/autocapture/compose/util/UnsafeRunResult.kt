package io.heap.autocapture.compose.util

/**
 * Used to tell the caller of an unsafe method what happened during execution.
 */
sealed class UnsafeRunResult
