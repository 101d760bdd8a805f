package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.RestartGroupTreeNode

/** A filter which returns true if the provided [IndexedTreeNode] has a content description value. */
internal class IndexedTreeNodeContentDescriptionFilter : IndexedTreeNodeFilter() {
    /**
     * Any node that is not a RestartGroupTreeNode is rejected, whatever else it holds.
     */
    override val filterFunction: (IndexedTreeNode) -> Boolean = { indexedTreeNode ->
        indexedTreeNode is RestartGroupTreeNode && indexedTreeNode.contentDescription != null
    }
}
