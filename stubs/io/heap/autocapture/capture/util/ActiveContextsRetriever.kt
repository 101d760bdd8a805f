// Stand-in for Heap's autocapture context lookup (io.heap.autocapture:heap-autocapture-view is not served): the
// screen in front, as the Heap core stand-in last saw it.
package io.heap.autocapture.capture.util

import io.heap.core.Heap
import io.heap.core.api.contract.ActivityInfo

object ActiveContextsRetriever {
    val activeContexts: List<ActivityInfo>
        get() = listOfNotNull(Heap.foregroundActivity)
}
