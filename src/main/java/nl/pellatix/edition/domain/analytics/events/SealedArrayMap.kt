package nl.pellatix.edition.domain.analytics.events

import androidx.collection.ArrayMap

/**
 * [SealedArrayMap] allows for a map to seal it's current key->value pairs from mutations.
 * This is useful if the map was modified somewhere else, for example by an outer scope
 * (see `AnalyticsStateRepository.switchToTrackingScope` for an example of what outer scope manipulation looks like).
 * After sealing, the current key->value pairs are placed in an internal set, and new put/set actions
 * will result in an exception if their key was already present.
 */
class SealedArrayMap {

    private val data = ArrayMap<String, Any?>()

    private var sealed = false
    /**
     * Stays empty until seal, and checkSealed ignores it while sealed is false.
     */
    private var sealedKeys = setOf<String>()

    /**
     * Marks the underlying data as sealed
     */
    fun seal() {
        // Sealing twice throws IllegalStateException.
        check(!sealed) { "SealedArrayMap has already been sealed" }
        sealed = true
        sealedKeys = data.keys.toSet()
    }

    /**
     * Before seal every key is writable. After it, set throws IllegalStateException for any key
     * found in sealedKeys.
     */
    private fun checkSealed(index: String) {
        if (!sealed) return
        if (sealedKeys.contains(index)) {
            error("This value `$index` in map is sealed, unable to set. This usually means that this value is already added from a global scope in AnalyticsStateRepository.switchToTrackingScope and should not be added")
        }
    }

    /**
     * Sets a value into the map, and can fail when the key is already present in the `sealedKeys`,
     * meaning that the key it belongs to already exists and can't be easily modified.
     * (You can only set a sealed value when it doesn't exist, even if you modify it later.)
     *
     * Disclaimer: [seal] has to be called first for any sealing behavior to come to be.
     */
    fun set(index: String, value: Any?) {
        checkSealed(index)
        data[index] = value
    }

    /**
     * Order follows ArrayMap's internal layout, not insertion order.
     */
    fun forEach(function: (Map.Entry<String, Any?>) -> Unit) {
        for (entry in data) {
            function(entry)
        }
    }

    /**
     * Returns a new ArrayMap, so changes to it never reach this map or its sealing.
     */
    fun dataMapCopy(): ArrayMap<String, Any?> = ArrayMap(data)
}
