/*
 * Base class for gap buffers whose elements must implement Indexed.
 */
package io.heap.autocapture.compose.tree.buffer

internal abstract class AbstractIndexedTreeNodeGapBuffer<T : Indexed>(
    initialCapacity: Int
) : GapBuffer<T>(initialCapacity)
