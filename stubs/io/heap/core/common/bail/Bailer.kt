// Stand-in for the Heap core SDK's Bailer (io.heap.core:heap-android-core is not served): the first failure inside
// Heap's own code turns its capture off for the rest of the process; the failure is logged.
package io.heap.core.common.bail

import io.heap.core.logs.HeapLogger

object Bailer {
    @Volatile
    private var bailed = false

    fun hasBailed(): Boolean = bailed

    fun bail(throwable: Throwable) {
        bailed = true
        HeapLogger.error("Heap has bailed: capture is off.", throwable = throwable)
    }
}
