/*
 * Converts world API data to the podcast domain, and domain episodes to player playables. Episodes
 * are built from audio item responses. Playlists pair the DTO's title, image and description with
 * episodes the caller has already built. Playables use the episode's mcId for every id field.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.repository

import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaAudioItemResponse
import nl.garnolin.mcdpg.amalia.ext.isPremium
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastEpisode
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastPlaylist
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastPlaylistEpisode
import nl.garnolin.mcdpg.amalia.podcast.data.model.network.PodcastPlaylistDto

/**
 * Maps the world API's podcast items and playlists to the podcast domain.
 */
class AmaliaPodcastMapper {
    /**
     * Reads all fields from the response's data block, except the share URL, which comes from the
     * response's shareInfo. The item's title becomes the share title.
     */
    fun mapDtoToPodcastEpisode(dto: AmaliaAudioItemResponse): AmaliaPodcastEpisode = with(dto.data) {
        AmaliaPodcastEpisode(
            mcId = id,
            title = title,
            imageUrl = imageUrl,
            description = desc,
            descriptionHtml = descHtml,
            season = season,
            episode = episode,
            durationMillis = durationMs,
            publicationTimeStampMillis = publishedAtMs,
            shareInfo = ShareInfo(url = dto.shareInfo.url, title = title),
            audioUrl = audioUrl,
            contentAccessCategory = contentAccessCategory,
            showTitle = showTitle,
        )
    }

    /**
     * numberOfClips is the size of the list passed in, not of dto.episodes. A DTO with 5 episodes
     * mapped together with 3 episodes gives numberOfClips 3.
     */
    fun toDomain(dto: PodcastPlaylistDto, episodes: List<AmaliaPodcastPlaylistEpisode>): AmaliaPodcastPlaylist =
        AmaliaPodcastPlaylist(
            episodes = episodes,
            title = dto.title,
            image = dto.image,
            numberOfClips = episodes.size,
            description = dto.description,
        )

    /** The player's playable of an episode. */
    fun toPlayable(episode: AmaliaPodcastEpisode, trackingParameters: AmaliaAudioTrackingParameters): AmaliaAudioPlayable = with(episode) {
        // mediaId, trackingId and authCheckId are all the episode's mcId. queueId and disclaimer
        // are null, and isLive and isPremiumPlaceholder are false. showTitle fills both subtitle
        // and seriesName, and isPremium comes from the content access category.
        AmaliaAudioPlayable(
            mediaId = mcId,
            queueId = null,
            trackingId = mcId,
            authCheckId = mcId,
            url = audioUrl,
            imageUrl = imageUrl,
            title = title,
            subtitle = showTitle,
            isPremium = contentAccessCategory.isPremium,
            isLive = false,
            publicationTimestamp = publicationTimeStampMillis,
            shareInfo = shareInfo,
            descriptionHtml = descriptionHtml,
            isPremiumPlaceholder = false,
            seriesName = showTitle,
            disclaimer = null,
            type = AmaliaAudioPlaybackType.Podcast,
            trackingParameters = trackingParameters,
        )
    }
}
