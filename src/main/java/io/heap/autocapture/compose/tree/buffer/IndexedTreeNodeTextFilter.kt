package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.RestartGroupTreeNode

/** A filter which returns true if the provided [IndexedTreeNode] has a text value. */
internal class IndexedTreeNodeTextFilter : IndexedTreeNodeFilter() {
    /**
     * Only RestartGroupTreeNode instances can pass; other node types are rejected outright.
     */
    override val filterFunction: (IndexedTreeNode) -> Boolean = { indexedTreeNode ->
        indexedTreeNode is RestartGroupTreeNode && indexedTreeNode.text != null
    }
}
