package nl.garnolin.mcdpg.amalia.player.audio.mapping

import android.net.Uri
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable

/**
 * A playable travels to the player service as a [MediaItem] (media id = playable id) that carries
 * the playable itself in its metadata extras; items without it (from other controllers) map to null.
 */
class AmaliaAudioPlayableMediaItemMapper {
    fun toMediaItem(playable: AmaliaAudioPlayable): MediaItem =
        MediaItem.Builder()
            .setMediaId(playable.playableId)
            .setUri(playable.url)
            .setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(Uri.parse(playable.url)).build())
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(playable.title)
                    .setArtist(playable.subtitle)
                    .setArtworkUri(playable.imageUrl?.let(Uri::parse))
                    .setIsPlayable(true)
                    .setIsBrowsable(false)
                    .setExtras(Bundle().apply { putParcelable(KEY_PLAYABLE, playable) })
                    .build(),
            )
            .build()

    fun toPlayable(mediaItem: MediaItem): AmaliaAudioPlayable? {
        val extras = mediaItem.mediaMetadata.extras ?: return null
        extras.classLoader = AmaliaAudioPlayable::class.java.classLoader
        return BundleCompat.getParcelable(extras, KEY_PLAYABLE, AmaliaAudioPlayable::class.java)
    }

    private companion object {
        const val KEY_PLAYABLE = "amalia_audio_playable"
    }
}
