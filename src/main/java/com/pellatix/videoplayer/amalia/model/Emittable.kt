package com.pellatix.videoplayer.amalia.model

/**
 * A model that can be sent to React Native as a map.
 */
interface Emittable {
    fun toMap(): HashMap<String, Any?>
}
