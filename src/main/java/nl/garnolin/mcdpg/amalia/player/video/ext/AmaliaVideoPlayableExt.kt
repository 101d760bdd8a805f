/*
 * Maps an AmaliaVideoPlayable onto Media3 inputs: URLs by content kind, ads configuration, repeat
 * mode and metadata. getMediaMetadata stores the playable itself in the extras under "playable",
 * which getPlayable reads back from a MediaItem.
 */
package nl.garnolin.mcdpg.amalia.player.video.ext

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaItem.AdsConfiguration
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayableContent
import nl.garnolin.mcdpg.amalia.util.platform.ext.toUriOrNull

fun AmaliaVideoPlayable.getAdTagUrl(): String? = when (playableContent) {
    is AmaliaVideoPlayableContent.AdOnly -> playableContent.adTagUrl
    is AmaliaVideoPlayableContent.Video -> playableContent.adTagUrl
}

/**
 * Only Video content has a video URL; AdOnly always yields null.
 */
fun AmaliaVideoPlayable.getVideoUrl(): String? =
    when (playableContent) {
        is AmaliaVideoPlayableContent.Video -> playableContent.videoUrl
        is AmaliaVideoPlayableContent.AdOnly -> null
    }

/**
 * Returns null when there is no ad tag or it does not parse as a URI; the one URI serves as both
 * ads ID and ad tag.
 */
fun AmaliaVideoPlayable.getAdsConfiguration(): AdsConfiguration? {
    getAdTagUrl()?.toUriOrNull()?.let { adTagUri ->
        return AdsConfiguration
            .Builder(adTagUri)
            .setAdsId(adTagUri)
            .setAdTagUri(adTagUri)
            .build()
    }
    return null
}

/**
 * A null loop option counts as off.
 */
fun AmaliaVideoPlayable.getRepeatMode(): @Player.RepeatMode Int =
    if (playbackOptions.loop == true) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF

internal fun AmaliaVideoPlayable.toBundle() = bundleOf("playable" to this)

fun AmaliaVideoPlayable.getMediaMetadata(): MediaMetadata =
    MediaMetadata.Builder()
        .setTitle(metaData?.title)
        .setSubtitle(metaData?.subtitle)
        .setArtworkUri(metaData?.image?.defaultUrl?.toUriOrNull())
        .setExtras(toBundle())
        .build()

/**
 * Null when extras are missing or hold no playable under that key.
 */
fun MediaItem.getPlayable(): AmaliaVideoPlayable? =
    mediaMetadata.extras?.let { BundleCompat.getParcelable(it, "playable", AmaliaVideoPlayable::class.java) }
