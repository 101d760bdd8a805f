// Stand-in for the Heap core SDK's interaction types (io.heap.core:heap-android-core is not served): the kinds that
// the Compose autocapture reports.
package io.heap.core.api.model

enum class InteractionType { TOUCH, CHANGE }
