/*
 * Describes one playable media stream as a type, URL and quality label, serializable with both
 * kotlinx.serialization and Java serialization; the companion holds the known type and quality
 * strings.
 */
package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Defaults let a stream be built or decoded with fields missing: type becomes "undefined", while
 * url and quality become empty.
 */
@Serializable
@Keep
data class Stream(
    val type: String = "undefined",
    val url: String = "",
    val quality: String = ""
) : java.io.Serializable {

    companion object {
        const val TYPE_PROGRESSIVE = "progressive"
        const val TYPE_ADAPTIVE = "adaptive"

        const val QUALITY_360P = "360p"
        const val QUALITY_480P = "480p"
        const val QUALITY_540P = "540p"
        const val QUALITY_720P = "720p"
        const val QUALITY_1080P = "1080p"
        const val QUALITY_AUTO = "auto"


        private const val QUALITY_POSTFIX = "p"
    }


}
