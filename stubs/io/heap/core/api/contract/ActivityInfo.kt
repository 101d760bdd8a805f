// Stand-in for the Heap core SDK's ActivityInfo (io.heap.core:heap-android-core is not served).
package io.heap.core.api.contract

data class ActivityInfo(val name: String)
