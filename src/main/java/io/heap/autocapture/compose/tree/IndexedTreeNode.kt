/*
 * Base node that holds a buffer index and a size, and derives the inclusive span of buffer
 * positions it covers.
 */
package io.heap.autocapture.compose.tree

import io.heap.autocapture.compose.tree.buffer.GapBuffer
import io.heap.autocapture.compose.tree.buffer.Indexed
import io.heap.autocapture.compose.tree.interfaces.TreeNode

internal abstract class IndexedTreeNode(open override var parent: TreeNode?, override open var size: Int) : Indexed, TreeNode {
  lateinit var idx: GapBuffer.Index

  override fun updateIndex(index: GapBuffer.Index) {
    // Once idx is set, the same Index object is kept and only its absolute index is overwritten,
    // so anything holding that object sees the change.
    if (::idx.isInitialized) {
      idx.absoluteIndex = index.absoluteIndex
    } else {
      idx = index
    }
  }

  override fun incrementByDelta(i: Int): Unit = idx.let { it.absoluteIndex = it.absoluteIndex + i }

  // Inclusive range of buffer indices covered by this node.
  val range: GapBuffer.IndexClosedRange<out Any>
    get() {
      // For example, idx 5 with size 3 covers 5..7.
      return idx..idx + size - 1
    }

  abstract fun toTruncatedString(): String
}
