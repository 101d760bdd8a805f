// Stand-in for the Heap core SDK's string helpers (io.heap.core:heap-android-core is not served).
package io.heap.core.common.util

/**
 * This string cut to at most [maxLength] UTF-16 units without splitting a surrogate pair, and whether it was cut.
 */
fun String.heapTruncateUtf16Length(maxLength: Int): Pair<String, Boolean>? {
    if (length <= maxLength) return this to false
    val end = if (maxLength > 0 && Character.isHighSurrogate(this[maxLength - 1])) maxLength - 1 else maxLength
    return substring(0, end) to true
}
