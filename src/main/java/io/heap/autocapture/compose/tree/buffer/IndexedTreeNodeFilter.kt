package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.buffer.GapBuffer.Index

/** A filter function that focuses on [IndexedTreeNode] implementations, and provides a locator
 * for managing [GapBuffer.Index]es. */
internal sealed class IndexedTreeNodeFilter : TreeNodeFilter() {

    /** A locator which locates the minimum index in a sorted [FilteredGapBuffer]
     * with an [IndexedTreeNode.idx] element that is greater than or equal to the provided
     * parameter [index].
     */
    override val locatorFunction: LocatorFunction = LocatorFunction@{ filteredGapBuffer, index ->
        if (filteredGapBuffer.numElements == 0) {
            // An empty buffer has no first or last element to compare, so callers must check
            // numElements first.
            throw IllegalStateException(
                "Illegal attempt to apply location function on empty filtered gap buffer."
            )
        }

        var minIdx = Index.fromLogicalIndex(filteredGapBuffer, 0)
        var maxIdx = Index.fromLogicalIndex(filteredGapBuffer, filteredGapBuffer.numElements - 1)

        if (filteredGapBuffer[minIdx].idx >= index) {
            return@LocatorFunction minIdx
        } else if (filteredGapBuffer[maxIdx].idx < index) {
            // Every element is below index, so this returns the slot one past the last element.
            return@LocatorFunction maxIdx + 1
        }

        // Invariant: element at minIdx is below index and element at maxIdx is at or above it.
        // Example: idx values 2, 5, 9 and index 6 give min 0, max 2, middle 1 (5 < 6), so min
        // becomes 1 and the result is logical index 2.
        while (minIdx < (maxIdx - 1)) {
            val middleIdx = Index.fromLogicalIndex(
                filteredGapBuffer,
                (minIdx.logicalIndex + maxIdx.logicalIndex) / 2
            )
            if (filteredGapBuffer[middleIdx].idx < index) {
                minIdx = middleIdx
            } else {
                maxIdx = middleIdx
            }
        }
        maxIdx
    }
}
