/*
 * A whole number of minutes as a duration unit, built from an Int through minutes.
 */
package net.pellatix.watchmen.epg.entity

import java.util.concurrent.TimeUnit

@JvmInline
value class Minutes(
    val value: Long
) : DurationUnit {
    override fun toMilliseconds(): Long = TimeUnit.MINUTES.toMillis(value)
}

val Int.minutes: Minutes
    get() = Minutes(toLong())
