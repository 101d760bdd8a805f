/*
 * Groups three link strings for a clickout, all defaulting to empty, and exposes them as a map
 * under their field names.
 */
package com.pellatix.videoplayer.amalia.model

import java.io.Serializable

data class Clickout(
    var url: String = "",
    var clickthroughUrl: String = "",
    var imageUrl: String = ""
) : Emittable, Serializable {
    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "url" to url,
            "clickthroughUrl" to clickthroughUrl,
            "imageUrl" to imageUrl
        )
    }
}
