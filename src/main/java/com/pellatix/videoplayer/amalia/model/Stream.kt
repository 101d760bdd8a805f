/*
 * Describes one playable source by type, url and quality, and toMap() copies those three strings
 * into a new HashMap under their property names.
 */
package com.pellatix.videoplayer.amalia.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Stream(
    var type: String = "undefined",
    var url: String = "",
    var quality: String = ""
) : Serializable, Emittable {

    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "type" to type,
            "url" to url,
            "quality" to quality
        )
    }

    /**
     * Each numeric quality string ends in QUALITY_POSTFIX; for example, "720p" is "720" followed
     * by "p". The default type "undefined" matches neither type constant.
     */
    companion object {
        const val TYPE_PROGRESSIVE = "progressive"
        const val TYPE_ADAPTIVE = "adaptive"
        const val QUALITY_360P = "360p"
        const val QUALITY_480P = "480p"
        const val QUALITY_540P = "540p"
        const val QUALITY_720P = "720p"
        const val QUALITY_1080P = "1080p"
        const val QUALITY_AUTO = "auto"
        const val QUALITY_POSTFIX = "p"
    }
}
