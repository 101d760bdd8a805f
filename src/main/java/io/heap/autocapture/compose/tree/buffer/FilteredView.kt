/*
 * Keeps a second gap buffer holding only the tree nodes that the filter's filterFunction accepts,
 * and maps any Index into it through the filter's locatorFunction. Lookups and neighbour searches
 * return null when the filtered buffer is empty or when the located position is one past its last
 * element. Range reads and invalidations are first converted to an inclusive filtered range, and
 * they are skipped when no filtered element falls inside.
 */
package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.get

internal class FilteredView(
    private val treeNodeFilter: TreeNodeFilter
) {
    private val filteredGapBuffer = FilteredGapBuffer()

    /**
     * Rejected nodes are dropped, and the accepted ones are inserted at the filtered buffer's gap
     * in their original order.
     */
    fun addAll(treeNodes: Array<IndexedTreeNode>) {
        filteredGapBuffer.addAll(
            treeNodes.filter { treeNodeFilter.filterFunction(it) }.toTypedArray()
        )
    }

    fun get(
        range: GapBuffer.IndexClosedRange<*>
    ): Array<IndexedTreeNode> {
        val convertedRange = convertRange(range) ?: return emptyArray()
        return filteredGapBuffer.get(convertedRange)
    }

    fun get(idx: GapBuffer.Index): IndexedTreeNode? {
        if (filteredGapBuffer.numElements == 0) {
            return null
        }

        // The located position may equal numElements, meaning the lookup fell after the last
        // filtered node; that case yields null instead of a read.
        val convertedIdx = treeNodeFilter.locatorFunction(filteredGapBuffer, idx)
        return if (convertedIdx.logicalIndex != filteredGapBuffer.numElements) {
            filteredGapBuffer[convertedIdx]
        } else {
            null
        }
    }

    /**
     * If the located slot already holds this element, the answer is the slot after it. Otherwise
     * the located node already comes after the element, so it is returned as is.
     */
    fun nextElement(element: IndexedTreeNode): IndexedTreeNode? {
        if (filteredGapBuffer.numElements == 0) {
            return null
        }

        val startIdx = treeNodeFilter.locatorFunction(filteredGapBuffer, element.idx)
        if (startIdx.logicalIndex == filteredGapBuffer.numElements) {
            return null
        }

        return if (filteredGapBuffer[startIdx] == element) {
            if (startIdx.logicalIndex + 1 == filteredGapBuffer.numElements) {
                null
            } else {
                filteredGapBuffer[startIdx + 1]
            }
        } else {
            filteredGapBuffer[startIdx]
        }
    }

    /**
     * Returns the filtered node just before the located position, or null when that position is
     * logical 0.
     */
    fun prevElement(element: IndexedTreeNode): IndexedTreeNode? =
        if (filteredGapBuffer.numElements == 0) {
            null
        } else {
            treeNodeFilter.locatorFunction(filteredGapBuffer, element.idx).let {
                if (it.logicalIndex - 1 >= 0) {
                    filteredGapBuffer[it - 1]
                } else {
                    null
                }
            }
        }

    fun invalidateRange(range: GapBuffer.IndexClosedRange<*>) {
        val rangeToInvalidate = convertRange(range)
        if (rangeToInvalidate != null) {
            filteredGapBuffer.invalidateRange(rangeToInvalidate)
        }
    }

    /**
     * Locating range.start and the slot just past range.endInclusive gives a half-open filtered
     * span. For example, positions 2 and 5 become the inclusive range 2..4, and equal positions
     * mean that no filtered node falls in the range.
     */
    private fun convertRange(
        range: GapBuffer.IndexClosedRange<*>
    ): GapBuffer.IndexClosedRange<IndexedTreeNode>? =
        if (filteredGapBuffer.numElements == 0) {
            null
        } else {
            val fromIdx = treeNodeFilter.locatorFunction(filteredGapBuffer, range.start)
            val toIdx = treeNodeFilter.locatorFunction(filteredGapBuffer, range.endInclusive + 1)

            if (fromIdx == toIdx) {
                null
            } else {
                GapBuffer.IndexClosedRange(
                    fromIdx,
                    toIdx - 1,
                    filteredGapBuffer
                )
            }
        }
}
