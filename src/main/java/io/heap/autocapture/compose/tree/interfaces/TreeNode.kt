package io.heap.autocapture.compose.tree.interfaces

/** A group of the shadow composition: its parent group and the number of groups in its subtree, itself included. */
internal interface TreeNode {
    var parent: TreeNode?
    var size: Int
}
