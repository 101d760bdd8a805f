/*
 * Converts a nullable Double to Int, truncating toward zero and keeping null; NaN becomes 0.
 */
package be.pellatix.advertising.banner.base

internal fun Double?.doubleToInt(): Int? = this?.toInt()
