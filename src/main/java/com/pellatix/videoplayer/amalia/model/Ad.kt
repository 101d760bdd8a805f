package com.pellatix.videoplayer.amalia.model

import java.io.Serializable

/**
 * A pre-roll ad tag: fetched from the ad target API (Target) or handed in by React Native
 * (RnAdTag).
 */
sealed class Ad : Emittable, Serializable {
    abstract val url: String

    data class Target(override val url: String = "") : Ad() {
        override fun toMap(): HashMap<String, Any?> = hashMapOf("type" to "target", "url" to url)
    }

    data class RnAdTag(override val url: String = "", val name: String? = null) : Ad() {
        override fun toMap(): HashMap<String, Any?> = hashMapOf("type" to "rn", "url" to url, "name" to name)
    }
}
