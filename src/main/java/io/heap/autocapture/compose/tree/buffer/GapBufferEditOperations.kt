/*
 * Sends every add and invalidation to the unfiltered buffer first and then to each registered
 * FilteredView, in registration order. A view registered later does not receive nodes that were
 * added before it.
 */
package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode

internal class GapBufferEditOperations(
    private val unfilteredGapBuffer: GapBuffer<in IndexedTreeNode>
) {
    private val filteredViews = mutableListOf<FilteredView>()

    fun registerFilteredView(filteredView: FilteredView) {
        filteredViews += filteredView
    }

    fun addAll(treeNodes: Array<IndexedTreeNode>) {
        unfilteredGapBuffer.addAll(treeNodes)
        filteredViews.forEach {
            it.addAll(treeNodes)
        }
    }

    fun invalidateRange(range: GapBuffer.IndexClosedRange<*>) {
        unfilteredGapBuffer.invalidateRange(range)
        filteredViews.forEach {
            it.invalidateRange(range)
        }
    }
}
