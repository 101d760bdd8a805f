package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * How a video plays: each flag is unset (null) unless the host or the production sets it.
 * [asFlip] marks a video that replaced another one in the same player (a recommendation).
 *
 * The world API takes the flags as a "TufTuf" string: one letter per flag (T = true, F = false,
 * U = unset) in the order autoPlay, autoMute, singlePlay, pip, sticky, then "_" and the brand.
 */
@Parcelize
@Serializable
data class MCDPGVideoPlaybackOptions(
    val autoPlay: Boolean? = null,
    val autoMute: Boolean? = null,
    val singlePlay: Boolean? = null,
    val pip: Boolean? = null,
    val sticky: Boolean? = null,
    val loop: Boolean? = null,
    val asFlip: Boolean = false,
    val brand: String = DEFAULT_BRAND,
) : Parcelable {

    fun toTufTuf(): String =
        listOf(autoPlay, autoMute, singlePlay, pip, sticky).joinToString("") {
            when (it) {
                true -> "T"
                false -> "F"
                null -> "U"
            }
        } + "_" + brand

    companion object {
        private const val DEFAULT_BRAND = "default"

        /**
         * The options a TufTuf string (a video block's config id) describes, or null when there is
         * none or it is not one.
         */
        fun fromTufTuf(value: String?): MCDPGVideoPlaybackOptions? {
            if (value == null) return null
            val flags = value.substringBefore('_').takeIf { it.length == 5 && it.all { c -> c in "TFU" } } ?: return null
            val (autoPlay, autoMute, singlePlay, pip, sticky) = flags.map { c -> if (c == 'U') null else c == 'T' }
            return MCDPGVideoPlaybackOptions(
                autoPlay = autoPlay,
                autoMute = autoMute,
                singlePlay = singlePlay,
                pip = pip,
                sticky = sticky,
                brand = value.substringAfter('_', DEFAULT_BRAND).ifEmpty { DEFAULT_BRAND },
            )
        }
    }
}
