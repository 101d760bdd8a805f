/*
 * Represents a defaults group in the tree; its debug string summarises its size and its parent
 * restart group.
 */
package io.heap.autocapture.compose.tree

import io.heap.autocapture.compose.tree.interfaces.TreeNode

internal data class DefaultsGroupTreeNode(override var parent: TreeNode?, override var size: Int) : IndexedTreeNode(parent, size) {
  override fun toTruncatedString(): String {
    // Throws IllegalStateException unless the parent is a RestartGroupTreeNode, so a null parent
    // or another defaults group fails here.
    val parentString = checkNotNull(parent as? RestartGroupTreeNode) {
      "Defaults group cannot have another defaults group or null as its parent: $parent."
    }.let { "TreeNode(recompose scope = ${it.recomposeScope.hashCode()}. parent size = ${it.size}.)" }
    return "DefaultsGroupTreeNode(size = $size. parent = $parentString.)"
  }
}
