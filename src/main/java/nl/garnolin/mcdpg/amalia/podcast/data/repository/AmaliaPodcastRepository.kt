/*
 * Loads podcast playlists and single episodes and turns network responses into domain models
 * through the mapper. A playlist is requested under the name "slug-suffix". Only successful
 * playlist responses are kept in an in-memory map, so a failure is requested again on the next
 * call. Each playlist episode is then enriched with listening state looked up by a history key
 * built from the episode's mcId. Single-episode and mcId lookups go to the audio item repository,
 * and any failure result is returned unchanged.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.repository

import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaAudioItemResponse
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioItemRepository
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.AmaliaPlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetMediaHistoryUseCase
import nl.garnolin.mcdpg.amalia.podcast.data.api.PodcastDataApi
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastEpisode
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastPlaylist
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastPlaylistEpisode
import nl.garnolin.mcdpg.amalia.podcast.data.model.network.PodcastPlaylistDto
import nl.garnolin.mcdpg.amalia.podcast.data.usecase.AmaliaFilterPodcastsUseCase
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.applyOnSuccess
import nl.garnolin.mcdpg.amalia.util.kotlin.result.valueOrNull

class AmaliaPodcastRepository internal constructor(
    private val api: PodcastDataApi,
    private val getHistory: GetMediaHistoryUseCase,
    private val filterPodcasts: AmaliaFilterPodcastsUseCase,
    private val playerHistoryRepository: PlayerHistoryRepository,
    private val playerHistoryKeyProvider: AmaliaPlayerHistoryKeyProvider,
    private val audioItemRepository: AmaliaAudioItemRepository,
    private val mapper: AmaliaPodcastMapper
) {
    // Successful playlist responses, keyed by the combined playlist slug
    private val cachedPlaylistResult = mutableMapOf<String, AmaliaResult.Success<PodcastPlaylistDto>>()

    suspend fun getPlaylist(slug: String, suffix: String): AmaliaResult<AmaliaPodcastPlaylist> {
        // For example, slug "news" and suffix "daily" give the endpoint and cache key
        // "news-daily".
        val endpoint = "$slug-$suffix"
        // A cached response skips the API call, but episode history state below is still read
        // afresh on every call.
        return when (val result = cachedPlaylistResult[endpoint]
            ?: api.getPlaylist(endpoint).applyOnSuccess { cachedPlaylistResult[endpoint] = it }) {
            is AmaliaResult.Success -> {
                val dto = result.value
                // Episodes are enriched one after another, each doing its own suspending history
                // lookups, in the playlist's original order.
                val episodes = dto.episodes.map { playlistEpisodeDto ->
                    toPlaylistEpisode(playlistEpisodeDto)
                }
                val domain = mapper.toDomain(dto, episodes)
                AmaliaResult.Success(domain)
            }
            is AmaliaResult.Failure -> result
        }
    }

    suspend fun getPodcastEpisode(id: String): AmaliaResult<AmaliaPodcastEpisode> {
        return when (val result = audioItemRepository.fetchAudioItem(id)) {
            is AmaliaResult.Success -> {
                val domainEntity = mapper.mapDtoToPodcastEpisode(result.value)
                AmaliaResult.Success(value = domainEntity)
            }
            is AmaliaResult.Failure -> result
        }
    }

    suspend fun getMcId(id: String): AmaliaResult<String> = audioItemRepository.getMcId(id)

    /**
     * Builds a playlist episode from the mapped episode, its share info, and three history values
     * that all use the same podcast key.
     */
    private suspend fun toPlaylistEpisode(episodeDto: AmaliaAudioItemResponse): AmaliaPodcastPlaylistEpisode {
        val episode = mapper.mapDtoToPodcastEpisode(episodeDto)
        val key = playerHistoryKeyProvider.getKeyPodcast(episode.mcId)
        val shareInfo = episode.shareInfo
        val lastModified = findLastModified(key)
        val progressFraction = findProgressFraction(key)
        val isCompleted = isCompleted(key)
        return AmaliaPodcastPlaylistEpisode(
            episode,
            shareInfo,
            lastModified,
            progressFraction,
            isCompleted
        )
    }

    private suspend fun findLastModified(key: String): Long {
        // The whole history is fetched and filtered again for every episode. A failed history read
        // yields 0L rather than a failure.
        val history = getHistory().valueOrNull() ?: return 0L
        val filteredHistory = filterPodcasts.filterHistory(history)
        // If no filtered entry matches the key, the result is 0L, the same as when the history
        // read fails.
        return filteredHistory.find { it.key == key }?.lastModified ?: 0L
    }

    private suspend fun findProgressFraction(key: String): Float {
        return playerHistoryRepository.getSavedProgressFraction(key)
    }

    /**
     * Completion comes from the player history repository, not from the filtered media history
     * used for lastModified.
     */
    private suspend fun isCompleted(key: String): Boolean {
        return playerHistoryRepository.hasBeenCompleted(key)
    }
}
