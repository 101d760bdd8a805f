package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.model.Image

/**
 * Value object representing meta information related to a video.
 *
 * [productionId] The id of the video.
 * [title] The title of the video.
 * [subtitle] The subtitle of the video.
 * [duration] The duration of the video.
 * [publicationTimestamp] The timestamp at which the video was published.
 * [isLive] True if the video is live, false otherwise.
 * [isBrandedContent] True if the video is branded content, false otherwise.
 * [clickout] The optional [AmaliaVideoClickout] object indicating clickout.
 * [image] The optional [Image] object indicating the image.
 */
@Parcelize
data class AmaliaVideoMetaData(
    val productionId: String,
    val title: String,
    val subtitle: String,
    val duration: Long,
    val publicationTimestamp: Long,
    val isLive: Boolean,
    val isBrandedContent: Boolean,
    val clickout: AmaliaVideoClickout?,
    val image: Image?
) : Parcelable
