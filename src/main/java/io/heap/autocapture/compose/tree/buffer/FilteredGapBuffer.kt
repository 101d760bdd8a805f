/*
 * A gap buffer of IndexedTreeNode elements that starts with room for 128 slots.
 */
package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode

internal class FilteredGapBuffer(
    initialCapacity: Int = 128
) : AbstractIndexedTreeNodeGapBuffer<IndexedTreeNode>(initialCapacity)
