/*
 * Compares time amounts by their millisecond value.
 */
package net.pellatix.watchmen.epg.entity

interface DurationUnit {
    fun toMilliseconds(): Long

    /**
     * A null other counts as both before and after, and equal values are neither.
     */
    fun isBefore(other: DurationUnit?): Boolean {
        return other == null || other.toMilliseconds() > toMilliseconds()
    }

    fun isAfter(other: DurationUnit?): Boolean {
        return other == null || other.toMilliseconds() < toMilliseconds()
    }
}
