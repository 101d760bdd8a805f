package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode

/** A filter object which dictates which subset of [IndexedTreeNode] will end up in a [FilteredGapBuffer],
 * and provides a locator for managing [GapBuffer.Index]s. */
internal sealed class TreeNodeFilter {

    /** A predicate for [IndexedTreeNode]s which returns true if the given node should be added
     * to the same [FilteredGapBuffer]. */
    abstract val filterFunction: TreeNodeFilterFunction

    /** A locator function which returns the [GapBuffer.Index] within a filtered gap buffer
     * closest to a provided [IndexedTreeNode.idx]. */
    abstract val locatorFunction: LocatorFunction
}
