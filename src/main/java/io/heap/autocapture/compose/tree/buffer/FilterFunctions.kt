package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode

/** Whether a node belongs in a filtered view. */
internal typealias TreeNodeFilterFunction = (IndexedTreeNode) -> Boolean

/** The slot of a filtered gap buffer whose node is the first at or after an index of the unfiltered buffer. */
internal typealias LocatorFunction = (FilteredGapBuffer, GapBuffer.Index) -> GapBuffer.Index
