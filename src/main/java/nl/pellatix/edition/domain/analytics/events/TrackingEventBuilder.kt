package nl.pellatix.edition.domain.analytics.events

import android.os.Bundle
import java.util.Date

/**
 * Generate tracking events.
 */
interface TrackingEventBuilder {
    /**
     * Converts a tracking Date to a tracking String
     */
    val dateParser: (Date) -> String

    /**
     * Puts a String value behind [key]
     */
    fun putString(key: String, value: String)

    /**
     * Puts a Double value behind [key]
     */
    fun putDouble(key: String, value: Double)

    /**
     * Put multiple strings
     *
     * @param pairs that need to be converted to a String
     */
    fun putStrings(vararg pairs: Pair<String, String>)

    /**
     * Inserts each of [pairs], but prepends [prefix] to the key.
     */
    fun putWithPrefix(prefix: String, vararg pairs: Pair<String, String>)

    /**
     * Copies a map to the current data event. Allows for nested data structures
     * @param source Pairs where the values with [Int, String, Double, Float, Long], others converted with `toString()`.
     * @param prefix modifies the `key` where the data was held inside [source]
     * @param separator uses this value when [prefix] is null and a `prefix` is added to the current key
     */
    fun copyFromMap(source: Map<*, *>, prefix: String? = null, separator: String = "_")

    /**
     * Converts a [Bundle] into flat data that's returned by the [build] function.
     *
     * @param prefix modifies the `key` where the data was held inside [source]
     * @param separator uses this value when [prefix] is null and a `prefix` is added to the current key
     */
    fun copyFromBundle(source: Bundle, prefix: String? = null, separator: String = "_")

    /**
     * Returns everything put so far as one PrimitiveBundle, in the key format set by the put and
     * copy calls.
     */
    fun build(): PrimitiveBundle
}
