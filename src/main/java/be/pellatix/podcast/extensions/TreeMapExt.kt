/*
 * Turns a key-sorted metadata map into playable browser items and compares two such maps entry by
 * entry.
 */
package be.pellatix.podcast.extensions

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

import java.util.TreeMap

fun TreeMap<String, MediaMetadataCompat>.toMutableList(): MutableList<MediaBrowserCompat.MediaItem> {

    val mutableList = mutableListOf<MediaBrowserCompat.MediaItem>()

    // Values come out in key order, so the list follows the map's sort.
    for (mediaMetadataCompat in this.values) {
        mutableList.add(
            MediaBrowserCompat.MediaItem(
                mediaMetadataCompat.description,
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
        )
    }

    return mutableList
}

fun TreeMap<String, MediaMetadataCompat>.compare(other: TreeMap<String, MediaMetadataCompat>): Boolean {
    // Entries are removed from this copy as they match, so the caller's map is left intact.
    val cloneOther = TreeMap<String, MediaMetadataCompat>()
    cloneOther.putAll(other)
    if (this.size != other.size) return false
    for (mediaMetadataCompat in this) {
        if (cloneOther.containsKey(mediaMetadataCompat.key)) {
            val meta1 = mediaMetadataCompat.value
            val meta2 = cloneOther.get(mediaMetadataCompat.key) ?: return false
            val removeSet = meta1.keySet()
            // Only keys present in this side's metadata are compared, using equals on the bundle
            // values.
            for (key in removeSet) {
                val bundleCompare1 = meta1.bundle.get(key)
                val bundleCompare2 = meta2.bundle.get(key)
                if (bundleCompare1 != bundleCompare2) {
                    return false
                }
            }
            cloneOther.remove(mediaMetadataCompat.key)
        } else {
            return false
        }
    }
    // An empty copy means every entry of other was matched.
    return (cloneOther.size == 0)
}
