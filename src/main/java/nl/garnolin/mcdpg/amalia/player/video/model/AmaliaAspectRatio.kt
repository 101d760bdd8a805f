package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The width-to-height ratio of a video, 16:9 unless the production gives another. */
@Parcelize
data class AmaliaAspectRatio(val value: Float) : Parcelable {
    companion object {
        val DEFAULT = AmaliaAspectRatio(16f / 9f)

        /** The ratio of a "16:9" (or "16x9", "16/9") string; [DEFAULT] when there is none or it is not one. */
        fun from(value: String?): AmaliaAspectRatio =
            value?.split(':', 'x', '/')?.mapNotNull { it.trim().toFloatOrNull() }
                ?.takeIf { it.size == 2 && it[0] > 0f && it[1] > 0f }
                ?.let { (width, height) -> AmaliaAspectRatio(width / height) }
                ?: DEFAULT
    }
}
