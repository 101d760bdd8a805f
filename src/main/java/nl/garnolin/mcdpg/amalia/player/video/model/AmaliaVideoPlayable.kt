package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Value object representing an element that is playable.
 *
 * [mediaId] The id of the media, this will be the id of the video.
 * [aspectRatio] The [AmaliaAspectRatio] to be used.
 * [authLevel] The authentication level for this video.
 * [playableContent] The content of the video.
 * [playbackOptions] The video playback options.
 * [trackingParameters] The tracking parameters for this video.
 * [metaData] The optional meta data for this video.
 * [skinType] The skin type of the player.
 */
@Parcelize
data class AmaliaVideoPlayable(
    val mediaId: AmaliaVideoMediaId,
    val aspectRatio: AmaliaAspectRatio,
    val authLevel: AmaliaVideoAuthLevel,
    val playableContent: AmaliaVideoPlayableContent,
    val playbackOptions: MCDPGVideoPlaybackOptions,
    val trackingParameters: AmaliaVideoTrackingParameters,
    val metaData: AmaliaVideoMetaData? = null,
    val skinType: AmaliaVideoSkinType = AmaliaVideoSkinType.BRAND
) : Parcelable
