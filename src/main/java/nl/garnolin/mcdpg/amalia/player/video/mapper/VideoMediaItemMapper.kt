package nl.garnolin.mcdpg.amalia.player.video.mapper

import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.player.video.ext.getAdsConfiguration
import nl.garnolin.mcdpg.amalia.player.video.ext.getMediaMetadata
import nl.garnolin.mcdpg.amalia.player.video.ext.getVideoUrl
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable

/**
 * The media item of a playable: its stream (none for an ad-only playable), its ad tag, and its
 * metadata, which carries the playable itself for the media source factory.
 */
internal class VideoMediaItemMapper {
    fun map(playable: AmaliaVideoPlayable): MediaItem =
        MediaItem.Builder()
            .setMediaId(playable.mediaId.value)
            .setUri(playable.getVideoUrl())
            .setAdsConfiguration(playable.getAdsConfiguration())
            .setMediaMetadata(playable.getMediaMetadata())
            .build()
}
