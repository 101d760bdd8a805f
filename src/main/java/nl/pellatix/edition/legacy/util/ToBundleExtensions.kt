package nl.pellatix.edition.legacy.util

import android.os.Bundle

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

/**
 * Converts a java map to a [Bundle]
 *
 * the values in the map can be basic types: [Boolean], [Double], [Float], [Int], [String], a [Map]
 * which will be converted to a Parcelable and lists of [Map], [String] or [Int], this will be converted in
 * the respective Arrays in the [Bundle]
 */
@Suppress("UNCHECKED_CAST")
fun Any.toBundle(): Bundle {
	val bundle = Bundle()
	when (this) {
		is Map<*, *> -> this.keys.forEach {
			// Keys are stringified, so two keys with the same toString overwrite each other.
			val key = it.toString()
			val value = this[it]
			when (value) {
				is Int -> bundle.putInt(key , value)
				is String -> bundle.putString(key, value)
				is Boolean -> bundle.putBoolean(key, value)
				is Double -> bundle.putDouble(key, value)
				is Float -> bundle.putFloat(key, value)
				is List<*> -> if (value.isNotEmpty()) {
					// Only the first element decides the array type, so every element must share
					// it.
					when(value[0]) {
						is Map<*, *> -> {
							// Null elements are dropped by listToBundle, so the array can be
							// shorter than the list.
							bundle.putParcelableArray(key, value.listToBundle())
						}
						is String -> {
							value as List<String>
							bundle.putStringArray(key, value.toTypedArray())
						}
						is Int -> {
							value as List<Int>
							bundle.putIntArray(key, value.toIntArray())
						}
						// A null first element leaves the key out, even if later elements are
						// valid.
						null -> Tolbaaken.warning(
							"Unknown type! for key $key value list witrh null value as member:" +
								" ${value.javaClass.simpleName}<unknown> "
						)
						else -> Tolbaaken.warning(
							"Unknown type! for key $key value list: ${value.javaClass.simpleName}<${value[0]!!.javaClass.simpleName}> "
						)
					}
				} else {
					// Empty lists are skipped because no element gives the array type.
					Tolbaaken.warning("Unknown type! for key $key, value empty list: ${value.javaClass.simpleName}")
				}
				else -> {
					// Nested maps become nested Bundles; a null value stores null, and any other
					// type gives an empty Bundle after a warning.
					bundle.putParcelable(key, value?.toBundle())
				}
			}
		}
		else -> Tolbaaken.warning("Unsupported type ${this.javaClass.simpleName} ",  IllegalArgumentException("Unsupported type ${this.javaClass.simpleName}"))
	}
	// Anything that is not a Map gives an empty Bundle.
	return bundle
}

fun List<*>.listToBundle(): Array<Bundle> {
	// Null elements are skipped; elements that are not maps become empty Bundles.
	return mapNotNull { it?.toBundle() }.toTypedArray()
}
