/*
 * Turns a map, nested maps included, into a Bundle by recursing on its values. Ints, strings,
 * booleans, doubles and floats are stored directly. Lists become Bundle, String or Int arrays
 * according to their first element. Other values become nested Bundles. A non-map input only logs
 * a warning and yields an empty Bundle. Empty or unsupported lists are logged and their key is
 * left unset.
 */
package nl.pellatix.common.extensions

import android.os.Bundle
import com.q42.tolbaaken.Tolbaaken

internal fun Any.toBundle(): Bundle {
  val bundle = Bundle()
  when (this) {
    is Map<*, *> -> {
      keys.forEach { key ->
        val keyString = key.toString()
        when (val value = get(key)) {
          is Int -> bundle.putInt(keyString, value)
          is String -> bundle.putString(keyString, value)
          is Boolean -> bundle.putBoolean(keyString, value)
          is Double -> bundle.putDouble(keyString, value)
          is Float -> bundle.putFloat(keyString, value)
          is List<*> -> {
            if (value.isEmpty()) {
              Tolbaaken.warn {
                "Unknown type! for key $keyString, value empty list: ${value.javaClass.simpleName}"
              }
            } else {
              // The array type comes from the first element alone, and the other elements are
              // taken to share it.
              when (val member = value[0]) {
                is Map<*, *> -> {
                  val bundleArray = value.listToBundle()
                  bundle.putParcelableArray(keyString, bundleArray)
                }

                is String -> {
                  val valueMemberCasted = value as List<String>
                  bundle.putStringArray(keyString, valueMemberCasted.toTypedArray())
                }

                is Int -> {
                  val valueMemberCasted = value as List<Int>
                  bundle.putIntArray(keyString, valueMemberCasted.toIntArray())
                }

                null -> Tolbaaken.warn {
                  "Unknown type! for key $keyString value list witrh null value as member: ${value.javaClass.simpleName}<unknown> "
                }

                else -> {
                  Tolbaaken.warn {
                    "Unknown type! for key $keyString value list: ${value.javaClass.simpleName}<${member.javaClass.simpleName}> "
                  }
                }
              }
            }
          }

          else -> {
            // Longs and any other types land here. A null value stores null, a map becomes a
            // nested Bundle, and anything else gets an empty Bundle after a warning.
            bundle.putParcelable(keyString, value?.toBundle())
          }
        }
      }
    }

    else -> {
      Tolbaaken.warn(IllegalArgumentException("Unsupported type ${javaClass.simpleName}")) {
        "Unsupported type ${javaClass.simpleName} "
      }
    }
  }
  return bundle
}

internal fun List<*>.listToBundle(): Array<Bundle> {
  // Null elements are dropped, so the array can be shorter than the list.
  return mapNotNull { it?.toBundle() }.toTypedArray()
}
