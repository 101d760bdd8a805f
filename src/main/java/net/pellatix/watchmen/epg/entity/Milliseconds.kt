package net.pellatix.watchmen.epg.entity

/**
 * A point in time (epoch milliseconds) or a span; defaults to now.
 */
@JvmInline
value class Milliseconds(
    val value: Long = System.currentTimeMillis()
) : DurationUnit, Comparable<Milliseconds> {

    val milliseconds: Long
        get() = value

    override fun toMilliseconds(): Long = value

    override fun compareTo(other: Milliseconds): Int = value.compareTo(other.value)

    /** The span between two moments, in milliseconds. */
    operator fun minus(other: Milliseconds): Long = value - other.value
}
