// Stand-in for Heap's View autocapture SDK (io.heap.autocapture:heap-autocapture-view is not served): registering does nothing.
package io.heap.autocapture

object ViewAutocaptureSDK {
    @JvmStatic
    fun register() = Unit
}
