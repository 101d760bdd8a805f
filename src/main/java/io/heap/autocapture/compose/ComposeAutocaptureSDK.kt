package io.heap.autocapture.compose

import io.heap.autocapture.compose.instrumentation.HeapInstrumentation
import io.heap.autocapture.compose.tree.processing.CompositionProcessableGroupCallProcessor
import io.heap.core.Heap
import io.heap.core.logs.HeapLogger

public object ComposeAutocaptureSDK {
    // Each composition that the instrumentation meets gets a processor building its shadow tree.
    init {
        HeapInstrumentation.getProcessorFactories().add(CompositionProcessableGroupCallProcessor.Factory())
    }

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
