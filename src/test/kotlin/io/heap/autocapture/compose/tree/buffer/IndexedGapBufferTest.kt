/*
 * Checks that an IndexedGapBuffer keeps every node reachable through its own idx when the buffer
 * grows and when one node's range is invalidated and new nodes are added in its place.
 */
package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.DefaultsGroupTreeNode
import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class IndexedGapBufferTest {

    /**
     * Requires numElements to equal the argument count, each node's idx to hold its argument
     * position and that idx to look up the same instance.
     */
    private fun IndexedGapBuffer.assertOrder(vararg nodes: IndexedTreeNode) {
        assertEquals(nodes.size, numElements)
        nodes.forEachIndexed { position, node ->
            assertEquals(position, node.idx.logicalIndex)
            assertSame(node, this[node.idx])
        }
    }

    @Test
    fun nodesKeepTheirPositionsWhenTheBufferGrowsAndAGroupIsReplaced() {
        val buffer = IndexedGapBuffer(2)
        val (a, b, c) = List(3) { DefaultsGroupTreeNode(null, it + 1) }
        buffer.addAll(arrayOf(a, b, c))
        assertEquals(4, buffer.capacity)
        buffer.assertOrder(a, b, c)

        // A recomposed group: its old node goes, three new ones take its place and the buffer grows.
        val (d, e, f) = List(3) { DefaultsGroupTreeNode(null, it + 4) }
        // Invalidating b's one-element range makes the next addAll fill b's place, so d, e and f
        // land between a and c and shift c's logical index from 2 to 4.
        buffer.invalidateRange(b.idx..b.idx)
        buffer.addAll(arrayOf(d, e, f))
        assertEquals(8, buffer.capacity)
        buffer.assertOrder(a, d, e, f, c)
        assertEquals(listOf(d, e, f, c), buffer[d.idx..c.idx].toList())
    }
}
