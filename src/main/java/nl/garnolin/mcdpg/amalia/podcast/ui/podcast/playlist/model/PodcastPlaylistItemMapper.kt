/*
 * Converts data-layer playlist episodes into PodcastPlaylistItemData rows for the playlist UI.
 * mapToItems uses each episode's list position as its index, and mapToItem builds the row from the
 * nested podcastEpisode plus the wrapper's progress fields. The premium icon comes from the
 * current theme, and dates use the SDK's format locale.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model

import nl.garnolin.mcdpg.amalia.ext.isPremium
import nl.garnolin.mcdpg.amalia.ext.toDisplayDateString
import nl.garnolin.mcdpg.amalia.ext.toMinutes
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastEpisode
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastPlaylistEpisode
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule

internal class PodcastPlaylistItemMapper(
    private val amaliaSdkSettings: AmaliaSdkSettings,
    private val themeModule: AmaliaThemeModule,
) {

    fun mapToItems(episodes: List<AmaliaPodcastPlaylistEpisode>) =
        episodes.mapIndexed { i, episode -> mapToItem(i, episode) }

    /**
     * Every new row starts Stopped; lastModified and progress come from the playlist wrapper,
     * while the other fields come from the nested episode.
     */
    fun mapToItem(i: Int, episode: AmaliaPodcastPlaylistEpisode) = with(episode.podcastEpisode) {
        PodcastPlaylistItemData(
            index = i,
            id = mcId,
            title = title,
            subtitle = getSubtitle(this),
            lastModified = episode.lastModified,
            progressFraction = getProgressFraction(episode),
            isPremium = contentAccessCategory.isPremium,
            playState = PodcastPlaylistItemData.PlayState.Stopped,
            premiumResId = themeModule.theme.icons.premium,
        )
    }

    /**
     * A completed episode always shows full progress, so a playthroughFraction of 0.97 still
     * yields 1f; otherwise the stored fraction is passed through unchanged.
     */
    fun getProgressFraction(episode: AmaliaPodcastPlaylistEpisode) =
        if (episode.isCompleted) 1f else episode.playthroughFraction

    fun getSubtitle(episode: AmaliaPodcastEpisode) =
        "${episode.durationMillis.toMinutes()} min • ${getPublishedDate(episode)}"

    /**
     * The date text follows amaliaSdkSettings.formatLocale, so the same timestamp renders
     * differently when the SDK locale changes.
     */
    fun getPublishedDate(episode: AmaliaPodcastEpisode) =
        episode.publicationTimeStampMillis.toDisplayDateString(amaliaSdkSettings.formatLocale)
}
