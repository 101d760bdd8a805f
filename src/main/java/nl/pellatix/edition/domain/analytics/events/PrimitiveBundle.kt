/*
 * Collects tracking data as string keys mapped to primitive values, backed by a SealedArrayMap
 * that can freeze the keys already present. Values enter through the vararg factory, which turns
 * non-primitives into strings, or through the typed put methods. The append method layers another
 * bundle on top of this one. After sealCurrentValues, writes to the frozen keys throw, while new
 * keys stay writable. flattenByConcatenatingKeys walks the entries through propagateLevel and
 * writes each one into an Android Bundle according to its type.
 */
package nl.pellatix.edition.domain.analytics.events

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.core.os.bundleOf

class PrimitiveBundle {

    private val data: SealedArrayMap = SealedArrayMap()

    companion object {

        // Java callers reach this as of on the companion. When pairs share a key, the later pair
        // overwrites the earlier one.
        @JvmName("of")
        operator fun invoke(vararg entries: Pair<String, Any?>): PrimitiveBundle {
            val bundle = PrimitiveBundle()

            for ((key, value) in entries) {
                bundle.sanitizeAndPut(key, value)
            }
            return bundle
        }

        private fun PrimitiveBundle.sanitizeAndPut(key: String, value: Any?) {
            putSanitized(key, value)
        }

        @Suppress("ComplexCondition")
        fun sanitize(value: Any?): Any? {
            if (value is Int
                || value is Float
                || value is Double
                || value is String
                || value is Boolean
            ) {
                return value
            } else {
                return value?.toString()
            }
        }
    }

    fun putSanitized(key: String, value: Any?) = data.set(key, sanitize(value))
    /**
     * Writes directly without sanitizing, since every value is already a String.
     */
    fun putStrings(vararg entries: Pair<String, String>) = with(data) {
        for ((key, value) in entries) {
            set(key, value)
        }
    }

    /**
     * A null value is skipped rather than stored, so any existing entry for the key is kept.
     */
    fun putString(key: String, value: String?) {
        if(value != null) {
            data.set(key, value)
        }
    }

    fun putInt(key: String, value: Int) {
        data.set(key, value)
    }

    fun putFloat(key: String, value: Float) {
        data.set(key, value)
    }

    /**
     * Char is stored as a Char here, whereas putSanitized would turn it into a String; flattening
     * later writes it with putChar.
     */
    fun putChar(key: String, value: Char) {
        data.set(key, value)
    }

    fun putDouble(key: String, value: Double) {
        data.set(key, value)
    }

    /**
     * Returns a copy of the data inside the bundle
     */
    fun dataMap(): ArrayMap<String, Any?> = data.dataMapCopy()

    /**
     * Visits each entry of one bundle, passing the callback the key path and the value. Int,
     * String, Double, Float and Char pass through and null is passed as null; anything else,
     * including Boolean or a nested bundle, reaches the callback as its toString. The path list is
     * shared across calls, so the callback must not keep it.
     */
    private fun propagateLevel(
        it: (nestedKeyPath: List<String>, value: Any?) -> Unit,
        bundle: PrimitiveBundle,
        nestedKeyPath: MutableList<String> = mutableListOf()
    ) = with(bundle.data) {
        forEach { (key, value) ->
            nestedKeyPath.add(key)
            if (value == null) {
                it(nestedKeyPath, null)
            } else {
                when (value) {
                    is Int -> it(nestedKeyPath, value)
                    is String -> it(nestedKeyPath, value)
                    is Double -> it(nestedKeyPath, value)
                    is Float -> it(nestedKeyPath, value)
                    is Char -> it(nestedKeyPath, value)
                    else -> it(nestedKeyPath, value.toString())
                }
            }
            // Removing the key restores the path for the next entry; without this step the second
            // entry b would arrive as [a, b] instead of [b].
            nestedKeyPath.removeAt(nestedKeyPath.lastIndex)
        }
    }

    /**
     * Flattens a map by creating descriptive values for each path and retaining its primitives.
     * This is useful for adding nested keys into Bundles, and having a relatively nice mapping.
     *
     * @param keySeparator which String value to use to build keys like `this.is.nested` with
     * @return a mapping of the same data, but then keys created like [a,b,c] -> "a${keySeparator}b${keySeparator}c = whatever was at [a,b,c]"
     */
    fun flattenByConcatenatingKeys(keySeparator: String): Bundle {
        // Because propagateLevel does not descend into values, each path holds a single key and
        // the separator never appears; for example {count=3} yields a Bundle with count=3.
        val bundle = bundleOf()
        val setElement = { nestedKeyPath: List<String>, value: Any? ->
            val key = nestedKeyPath.joinToString(separator = keySeparator)
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Char -> bundle.putChar(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is String -> bundle.putString(key, value)
                // Null is written as a null String, so the key is still present in the resulting
                // Bundle.
                null -> bundle.putString(key, null)
                else -> error("Unknown type for path '$key', value: $value; ${value::class}")
            }
        }
        findFlatNodes(this, setElement)
        return bundle
    }

    private fun findFlatNodes(
        source: PrimitiveBundle,
        onDiscover: (key: List<String>, value: Any?) -> Unit
    ) = propagateLevel(onDiscover, source)

    /**
     * Append [other] to [this], where [other] is stacked on-top
     */
    fun append(other: PrimitiveBundle) {
        // Entries from other overwrite same-named entries here. If one of those keys is sealed,
        // set throws partway through, and the entries copied before it remain.
        other.data.forEach {
            data.set(it.key, it.value)
        }
    }

    /**
     * Sealing works only once; a second call fails the check in SealedArrayMap.seal.
     */
    fun sealCurrentValues() {
        data.seal()
    }

    override fun toString(): String {
        return "PrimitiveBundle(data=$data)"
    }
}
