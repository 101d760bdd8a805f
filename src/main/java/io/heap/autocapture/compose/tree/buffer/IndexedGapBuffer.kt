/*
 * Gap buffer whose elements are told their own Index whenever they are written, inserted or moved
 * by a resize.
 */
package io.heap.autocapture.compose.tree.buffer

internal class IndexedGapBuffer(
    initialCapacity: Int
) : AbstractIndexedTreeNodeGapBuffer<Indexed>(initialCapacity) {
    override fun set(idx: GapBuffer.Index, updated: Indexed) {
        super.set(idx, updated)
        updated.updateIndex(idx)
    }

    override fun addAll(idx: GapBuffer.Index, elements: Array<out Indexed>) {
        super.addAll(idx, elements)
        elements.forEachIndexed { index, element ->
            element.updateIndex(idx + index)
        }
    }

    /**
     * During the copy, elements after the gap moved up by deltaSize slots, so each one is passed
     * deltaSize. The range starts inside the gap, and getRange drops the null gap slots.
     */
    override fun resize(capacity: Int) {
        val deltaSize = capacity - this.capacity
        super.resize(capacity)

        // Update node indices up to the end of the buffer.
        (currentIndex + 1).let { firstValidIndex ->
            if (firstValidIndex.absoluteIndex < capacity) {
                getRange(firstValidIndex..GapBuffer.Index(this, capacity - 1)).forEach {
                    (it as? Indexed)?.incrementByDelta(deltaSize)
                }
            }
        }
    }
}
