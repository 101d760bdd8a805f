package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.RestartGroupTreeNode

/** A filter which returns true if the provided [IndexedTreeNode] is a restart group node that is
 * not a lambda expression and does not represent any built in heap instrumentation node. */
internal class IndexedTreeNodeAncestorFilter : IndexedTreeNodeFilter() {
    /**
     * Comparing with != true keeps nodes whose className is null, because a null-safe startsWith
     * yields null there, not true.
     */
    override val filterFunction: (IndexedTreeNode) -> Boolean = { indexedTreeNode ->
        indexedTreeNode is RestartGroupTreeNode &&
            !indexedTreeNode.isLambda &&
            indexedTreeNode.className?.startsWith(
                "io.heap.autocapture.compose.instrumentation.HeapInstrumentation"
            ) != true
    }
}
