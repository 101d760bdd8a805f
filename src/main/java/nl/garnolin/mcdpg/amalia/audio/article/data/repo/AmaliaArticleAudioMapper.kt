/*
 * Turns article-audio data from two response shapes into AmaliaArticleAudio, and then into an
 * AmaliaAudioPlayable for the player. Both mapping paths send their disclaimer data through
 * mapDisclaimerToDomain. Either mapping returns null when it lacks the article URN, the clip or
 * the audio URL, so callers must handle absence before calling toPlayable.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.AmaliaArticleAudio
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.model.ArticleAudioUrnDto
import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaAudioItemResponse
import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaTtsDisclaimerResponse
import nl.garnolin.mcdpg.amalia.ext.isPremium
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters

public class AmaliaArticleAudioMapper {
    /**
     * Every field except the URN and share URL is copied from dto.data. The premium flag comes
     * from the content access category through the isPremium extension.
     */
    public fun mapAudioItemDtoToDomain(dto: AmaliaAudioItemResponse): AmaliaArticleAudio? {
        // The URN lives in optional metadata, and without it no audio object is built.
        val articleUrn = dto.metadata?.articleUrn ?: return null
        return with(dto.data) {
            AmaliaArticleAudio(
                articleUrn = articleUrn,
                title = title,
                audioUrl = audioUrl,
                durationMs = durationMs,
                descriptionHtml = desc,
                isPremium = contentAccessCategory.isPremium,
                shareUrl = dto.shareInfo.url,
                imageUrl = imageUrl,
                disclaimer = mapDisclaimerToDomain(ttsDisclaimer),
            )
        }
    }

    internal fun mapUrnDtoToDomain(
        metadata: MCDPGArticleAudioMetadata,
        dto: ArticleAudioUrnDto,
    ): AmaliaArticleAudio? {
        // The URN, premium flag, share URL and image URL come from the caller's metadata, and the
        // clip supplies the rest.
        val clip = dto.clip ?: return null
        // A missing audio URL also returns null. A missing duration becomes 0L, and a missing
        // title or description becomes an empty string, so a clip with only audioUrl set still
        // maps.
        return AmaliaArticleAudio(
            articleUrn = metadata.articleUrn,
            audioUrl = clip.audioUrl ?: return null,
            durationMs = clip.durationMs ?: 0L,
            title = clip.title ?: "",
            descriptionHtml = clip.descriptionHtml ?: "",
            isPremium = metadata.isPremium,
            shareUrl = metadata.shareUrl,
            imageUrl = metadata.imageUrl,
            disclaimer = mapDisclaimerToDomain(clip.ttsDisclaimer),
        )
    }

    /**
     * playableId becomes the queue id and may be null. The publication timestamp is fixed at 0,
     * and the share title reuses the audio title.
     */
    public fun toPlayable(
        audio: AmaliaArticleAudio,
        playableId: String?,
        trackingParameters: AmaliaAudioTrackingParameters,
    ): AmaliaAudioPlayable {
        // The article URN serves as media, tracking and auth-check id alike.
        val articleUrn = audio.articleUrn
        // Article audio is never live and has no subtitle or series.
        return AmaliaAudioPlayable(
            mediaId = articleUrn,
            queueId = playableId,
            trackingId = articleUrn,
            authCheckId = articleUrn,
            url = audio.audioUrl,
            imageUrl = audio.imageUrl,
            title = audio.title,
            subtitle = null,
            isPremium = audio.isPremium,
            isLive = false,
            publicationTimestamp = 0L,
            shareInfo = ShareInfo(url = audio.shareUrl, title = audio.title),
            descriptionHtml = audio.descriptionHtml,
            isPremiumPlaceholder = false,
            seriesName = null,
            disclaimer = audio.disclaimer,
            type = AmaliaAudioPlaybackType.Article,
            trackingParameters = trackingParameters,
        )
    }

    public fun mapDisclaimerToDomain(response: AmaliaTtsDisclaimerResponse?): AmaliaAudioPlayable.Disclaimer? {
        if (response == null) return null
        // Each of the three fields must be non-null and non-empty, or the whole disclaimer is
        // dropped. For example, a message with an empty button label yields null, never a partial
        // disclaimer.
        val message = response.message?.takeIfNotEmpty ?: return null
        val label = response.moreInfoButtonLabel?.takeIfNotEmpty ?: return null
        val link = response.moreInfoButtonLink?.takeIfNotEmpty ?: return null
        return AmaliaAudioPlayable.Disclaimer(
            message = message,
            moreInfoText = label,
            moreInfoUrl = link,
        )
    }

    // Empty strings are treated as missing values.
    private val String.takeIfNotEmpty: String?
        get() = takeIf { it.isNotEmpty() }
}
