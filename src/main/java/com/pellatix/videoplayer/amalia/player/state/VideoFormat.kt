/*
 * Holds a video's width and height, defaulting to 1280x720, and derives both aspect ratios from
 * them on every read. Equality and hash use only width and height.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.pellatix.videoplayer.amalia.model.Emittable

/**
 * [VideoFormat] saves the video sources format and aspect ratio
 */
class VideoFormat : Emittable {
    var width: Int = 1280
    var height: Int = 720

    /**
     * Float division: the default 1280x720 gives about 1.778 here and 0.5625 for
     * heightAspectRatio.
     */
    val widthAspectRatio get() = (width * 1f) / (height * 1f)
    val heightAspectRatio get() = (height * 1f) / (width * 1f)

    override fun toMap(): HashMap<String, Any?> = hashMapOf(
        "width" to width,
        "height" to height,
        "heightAspectRatio" to heightAspectRatio,
        "widthAspectRatio" to widthAspectRatio
    )

    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false

        other as VideoFormat

        if (width != other.width) return false
        return height == other.height
    }

    /**
     * For example, 1280x720 hashes to 1280*31+720 = 40400.
     */
    override fun hashCode(): Int = width * 31 + height

    override fun toString(): String = "VideoFormat(width=$width, height=$height)"
}
