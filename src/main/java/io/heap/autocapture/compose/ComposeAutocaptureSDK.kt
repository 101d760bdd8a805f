package io.heap.autocapture.compose

import io.heap.core.Heap
import io.heap.core.logs.HeapLogger

public object ComposeAutocaptureSDK {
    /**
     * Set up Heap Compose Autocapture library.
     */
    @JvmStatic
    public fun register() {
        // Registers the shared INSTANCE, whose state the companion getters read.
        HeapLogger.debug("Attempting to register ${ComposeAutocaptureSource.INSTANCE.name}.")
        Heap.addSource(ComposeAutocaptureSource.INSTANCE, false)
    }
}
