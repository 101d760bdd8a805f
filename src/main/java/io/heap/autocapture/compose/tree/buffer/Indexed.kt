package io.heap.autocapture.compose.tree.buffer

/** An element of an [IndexedGapBuffer] that is told its slot whenever the buffer moves it. */
internal interface Indexed {
    /** The element now sits at [index]. */
    fun updateIndex(index: GapBuffer.Index)

    /** The element moved by [i] slots (the buffer grew around it). */
    fun incrementByDelta(i: Int)
}
