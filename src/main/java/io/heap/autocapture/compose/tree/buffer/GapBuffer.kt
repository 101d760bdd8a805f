/*
 * Keeps elements in an array with one movable gap of empty slots, so edits at the gap only copy
 * elements near it. An Index holds a raw array slot (absolute), and it converts to a gap-free
 * position (logical) using the current gap bounds. Inserts and invalidations first move the gap
 * with moveCursor, and inserts grow the array to a power of two when the gap is too small. An
 * Index keeps only its raw slot, so it names a different element after the gap moves or the array
 * resizes.
 */
package io.heap.autocapture.compose.tree.buffer

internal abstract class GapBuffer<T : Any>(initialCapacity: Int) {
    companion object {
        /**
         * The loop halves even values until reaching 1 (a power of two, kept as is) or an odd
         * number. The bit smearing then rounds up to the next power of two, so 100 becomes 128 and
         * 128 stays 128.
         */
        private fun calculateCapacity(minimum: Int): Int {
            var tmp = minimum
            while (tmp != 1 && tmp % 2 != 1) {
                tmp /= 2
            }

            if (tmp == 1) {
                return minimum
            }

            var x = minimum
            x = x or (x ushr 1)
            x = x or (x ushr 2)
            x = x or (x ushr 4)
            x = x or (x ushr 8)
            x = x or (x ushr 16)
            return x + 1
        }
    }

    internal var capacity: Int = calculateCapacity(initialCapacity)
        private set
    private var arr: Array<Any?> = arrayOfNulls(capacity)
    /**
     * The gap spans absolute slots [currentGapStart, currentGapEnd). Elements sit before and after
     * it, and every slot inside it is null.
     */
    private var currentGapStart: Int = 0
    private var currentGapEnd = arr.size

    val numElements: Int
        get() = arr.size + currentGapStart - currentGapEnd

    /**
     * This is the first gap slot, where inserts land. While the gap is non-empty, reading its
     * logicalIndex throws, so it is only compared and tested for equality.
     */
    val currentIndex: Index
        get() = toIndex(currentGapStart)

    /**
     * An inclusive range of Index values from one buffer. Slot capacity, the one-past-end
     * sentinel, is refused as either bound. The range is also its own single-pass iterator.
     */
    class IndexClosedRange<T : Any>(
        override val start: Index,
        override val endInclusive: Index,
        private val buffer: GapBuffer<T>
    ) : ClosedRange<Index>, Iterator<Index> {
        init {
            if (start.absoluteIndex == buffer.capacity) {
                throw IllegalStateException(
                    "Invalid start index for closed range: absoluteIndex = ${start.absoluteIndex}."
                )
            }

            if (endInclusive.absoluteIndex == buffer.capacity) {
                throw IllegalStateException(
                    "Invalid end index for closed range: absoluteIndex = ${endInclusive.absoluteIndex}."
                )
            }

            if (start > endInclusive) {
                throw IllegalStateException(
                    "Invalid range definition: Ranges must be defined in increasing order. " +
                            "(start = ${start.absoluteIndex}, end = ${endInclusive.absoluteIndex})"
                )
            }
        }

        // Advancing uses Index.plus, so iteration skips the gap's absolute slots.
        private var nextIndex = start

        override fun next(): Index {
            val next = nextIndex
            nextIndex += 1
            return next
        }

        override fun hasNext(): Boolean = nextIndex <= endInclusive
    }

    /**
     * Allows absolute values from 0 to capacity inclusive, where capacity marks one past the last
     * slot.
     */
    class Index(
        private val buffer: GapBuffer<out Any>,
        internal var absoluteIndex: Int
    ) : Comparable<Index> {
        init {
            check(absoluteIndex >= 0) {
                "Invalid absolute index: $absoluteIndex. Absolute indices must be non-negative."
            }
            check(absoluteIndex <= buffer.capacity) {
                "Invalid absolute index: $absoluteIndex. Absolute indices must not exceed the gap " +
                        "buffer capacity (${buffer.capacity})."
            }
        }

        /**
         * Example: with capacity 8 and gap [3,6), absolute 2 gives logical 2 and absolute 6 gives
         * logical 3. Absolute capacity maps to numElements when the gap ends at capacity.
         */
        val logicalIndex: Int
            get() {
                if (absoluteIndex >= buffer.currentGapStart && absoluteIndex < buffer.currentGapEnd) {
                    throw ArrayIndexOutOfBoundsException(
                        "Invalid logical index: logical indices cannot exist in the buffer gap. " +
                                "(absolute = $absoluteIndex, start = ${buffer.currentGapStart}, " +
                                "end = ${buffer.currentGapEnd}.)"
                    )
                }

                return if (absoluteIndex < buffer.currentGapStart) {
                    absoluteIndex
                } else {
                    absoluteIndex - buffer.currentGapEnd + buffer.currentGapStart
                }
            }

        override fun compareTo(other: Index): Int {
            if (buffer != other.buffer) {
                throw UnsupportedOperationException(
                    "Illegal comparison: $this and $other are indices for " +
                            "different gap buffers."
                )
            }
            return absoluteIndex.compareTo(other.absoluteIndex)
        }

        operator fun inc(): Index {
            return this + 1
        }

        /**
         * The bounds check in init runs on the sum before it is adjusted. Example: with gap [3,6),
         * absolute 2 plus 1 lands on 3 inside the gap and is moved to 6.
         */
        operator fun plus(offset: Int): Index {
            return Index(buffer, absoluteIndex + offset).also {
                // Check to see if the absolute index jumped over the gap and adjust accordingly.
                if (absoluteIndex < buffer.currentGapStart &&
                    it.absoluteIndex >= buffer.currentGapStart
                ) {
                    // The absolute index jumped over the gap, so add the gap size to adjust.
                    it.absoluteIndex += buffer.currentGapEnd - buffer.currentGapStart
                } else if (absoluteIndex >= buffer.currentGapEnd &&
                    it.absoluteIndex < buffer.currentGapEnd
                ) {
                    // The absolute index jumped over the gap, so subtract the gap size to adjust.
                    it.absoluteIndex -= buffer.currentGapEnd - buffer.currentGapStart
                }
            }
        }

        /**
         * Example: with gap [3,6), absolute 6 minus 1 lands on 5 and is moved down by the gap size
         * to 2.
         */
        operator fun minus(offset: Int): Index {
            return Index(buffer, absoluteIndex - offset).also {
                // Check to see if the absolute index jumped over the gap and adjust accordingly.
                if (absoluteIndex < buffer.currentGapStart &&
                    it.absoluteIndex >= buffer.currentGapStart
                ) {
                    // The absolute index jumped over the gap, so add the gap size to adjust.
                    it.absoluteIndex += buffer.currentGapEnd - buffer.currentGapStart
                } else if (absoluteIndex >= buffer.currentGapEnd &&
                    it.absoluteIndex < buffer.currentGapEnd
                ) {
                    // The absolute index jumped over the gap, so subtract the gap size to adjust.
                    it.absoluteIndex -= buffer.currentGapEnd - buffer.currentGapStart
                }
            }
        }

        operator fun rangeTo(endInclusive: Index): IndexClosedRange<out Any> {
            if (buffer != endInclusive.buffer) {
                throw UnsupportedOperationException(
                    "Illegal range: " +
                            "$this and $endInclusive are indices for different gap buffers."
                )
            }
            return IndexClosedRange(this, endInclusive, buffer)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Index) return false

            if (buffer != other.buffer) return false
            if (absoluteIndex != other.absoluteIndex) return false

            return true
        }

        override fun hashCode(): Int {
            var result = buffer.hashCode()
            result = 31 * result + absoluteIndex
            return result
        }

        override fun toString(): String {
            return "Index(buffer=$buffer, absoluteIndex=$absoluteIndex)"
        }

        companion object {
            /**
             * Logical positions at or past the gap start are shifted by the gap size; with gap
             * [3,6), logical 3 becomes absolute 6.
             */
            fun fromLogicalIndex(buffer: GapBuffer<out Any>, logicalIndex: Int): Index =
                Index(buffer, if (logicalIndex >= buffer.currentGapStart) {
                    logicalIndex + buffer.currentGapEnd - buffer.currentGapStart
                } else {
                    logicalIndex
                })
        }
    }

    fun addAll(elements: Array<out T>) {
        addAll(toIndex(currentGapStart), elements)
    }

    /**
     * Example: with capacity 8, six elements and three to add, the gap is too small, so the array
     * grows to calculateCapacity(9) = 16 before the copy.
     */
    open fun addAll(idx: Index, elements: Array<out T>) {
        moveCursor(idx)
        if (currentGapStart + elements.size > currentGapEnd) {
            resize(calculateCapacity(numElements + elements.size))
        }

        System.arraycopy(elements, 0, arr, currentGapStart, elements.size)
        currentGapStart += elements.size
    }

    /**
     * Writes the raw slot directly, with no check against the gap. moveCursor also relocates
     * elements through this method, so overrides see every move.
     */
    open operator fun set(idx: Index, updated: T) {
        arr[idx.absoluteIndex] = updated
    }

    /**
     * Any null slot, such as one inside the gap, raises IllegalAccessException instead of
     * returning null.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun get(idx: Index): T {
        return arr[idx.absoluteIndex] as? T
            ?: throw IllegalAccessException(
                "Null element found in gap buffer at absolute index ${idx.absoluteIndex}. " +
                        "(Gap start = $currentGapStart. Gap end = $currentGapEnd. " +
                        "Capacity = $capacity. # elements = $numElements.)"
            )
    }

    /**
     * When the range starts before the gap and ends at or after it, the two sides are copied
     * separately. Example: capacity 8, gap [3,6), absolute 1..7 copies slots 1–2 and then 6–7.
     * Null slots are dropped, so the result can be shorter than the range.
     */
    fun getRange(range: IndexClosedRange<out Any>): Array<Any> =
        if (range.endInclusive >= currentIndex && range.start < currentIndex) {
            // Array traversal is not contiguous. Create a new list and add ranges to account for
            // the gap.
            val temp = arrayOfNulls<Any>(range.endInclusive.logicalIndex + 1 - range.start.logicalIndex)
            System.arraycopy(arr, range.start.absoluteIndex,
                temp, 0, currentGapStart - range.start.logicalIndex
            )

            System.arraycopy(arr, currentGapEnd,
                temp, currentGapStart - range.start.absoluteIndex,
                range.endInclusive.logicalIndex + 1 - currentGapStart
            )
            temp.filterNotNull().toTypedArray()
        } else {
            // This range view can fit within a contiguous range and does not involve a gap jump.
            arr.copyOfRange(range.start.absoluteIndex, range.endInclusive.absoluteIndex + 1)
                    .filterNotNull().toTypedArray()
        }
    /**
     * The start's logical position is read before the gap moves. The gap is then moved to just
     * past the range and its start pulled back, which deletes the range. Example: elements 0..9
     * with range 2..4 leave seven elements.
     */
    fun invalidateRange(range: IndexClosedRange<out Any>) {
        val oldGapStart = range.start.logicalIndex
        moveCursor(range.endInclusive + 1)
        currentGapStart = oldGapStart
        arr.fill(null, currentGapStart, currentGapEnd)
    }

    /**
     * The head keeps its slots and the tail is copied to the end of the new array, so only the gap
     * grows. Example: capacity 8 with gap [3,6) resized to 16 gives gap [3,14).
     */
    open fun resize(capacity: Int) {
        val tmp = arrayOfNulls<Any>(capacity)
        System.arraycopy(arr, 0, tmp, 0, currentGapStart)
        System.arraycopy(arr, currentGapEnd, tmp, currentGapEnd + capacity - arr.size,
            arr.size - currentGapEnd
        )

        val oldSize = arr.size
        arr = tmp
        currentGapEnd = currentGapEnd + capacity - oldSize
        this.capacity = capacity
    }

    /**
     * Elements between the gap and the target are slid across the gap one at a time, and then both
     * gap bounds shift by delta and the new gap is nulled. Example: gap [3,6) with target logical
     * 4 copies slot 6 to 3 and gives gap [4,7).
     */
    private fun moveCursor(index: Index) {
        if (index == currentIndex) {
            return
        }

        val gapSize = currentGapEnd - currentGapStart
        val delta = index.logicalIndex - currentGapStart

        if (index > currentIndex) {
            for (i in currentGapStart until index.logicalIndex) {
                this[toIndex(i)] = this[toIndex(i + gapSize)]
            }
        } else {
            for (i in currentGapStart - 1 downTo index.logicalIndex) {
                this[toIndex(i + gapSize)] = this[toIndex(i)]
            }
        }

        currentGapStart += delta
        currentGapEnd += delta
        arr.fill(null, currentGapStart, currentGapEnd)
    }

    private fun toIndex(i: Int) = Index(this, i)
}
