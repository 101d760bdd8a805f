package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Content that can be played by the video player.
 * [Video] is a video with an optional ad tag url.
 * [AdOnly] contains only an ad tag url, without any video.
 */
@Parcelize
sealed interface AmaliaVideoPlayableContent : Parcelable {
    @Parcelize
    data class Video(
        val videoUrl: String,
        val adTagUrl: String? = null
    ) : AmaliaVideoPlayableContent

    @Parcelize
    data class AdOnly(val adTagUrl: String) : AmaliaVideoPlayableContent
}
