/*
 * Builds listen-history records for audio playables. toKey asks the key provider for a key from
 * the type's id and the media id. toHistoryEntity stores that key next to the fields it came from.
 */
package nl.garnolin.mcdpg.amalia.player.audio.mapping

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.AmaliaPlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable

/** The listen history entry of a playable, under the history key of its type and media id. */
class AudioPlayableHistoryMapper(
    private val keyProvider: AmaliaPlayerHistoryKeyProvider,
) {
    fun toKey(playable: AmaliaAudioPlayable): String = keyProvider.getKey(playable.type.id, playable.mediaId)

    /**
     * lastModified is read from the clock on each call, so two entities for one playable can
     * differ only there.
     */
    fun toHistoryEntity(playable: AmaliaAudioPlayable): HistoryEntity =
        HistoryEntity(
            key = toKey(playable),
            type = playable.type.id,
            mediaId = playable.mediaId,
            title = playable.title,
            imageUrl = playable.imageUrl,
            lastModified = System.currentTimeMillis(),
        )
}
