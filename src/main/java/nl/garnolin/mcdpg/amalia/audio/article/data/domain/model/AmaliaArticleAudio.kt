package nl.garnolin.mcdpg.amalia.audio.article.data.domain.model

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable

/**
 * The spoken version of an article.
 */
data class AmaliaArticleAudio(
    val articleUrn: String,
    val title: String,
    val audioUrl: String,
    val durationMs: Long,
    val descriptionHtml: String,
    val isPremium: Boolean,
    val shareUrl: String,
    val imageUrl: String?,
    val disclaimer: AmaliaAudioPlayable.Disclaimer?,
)
