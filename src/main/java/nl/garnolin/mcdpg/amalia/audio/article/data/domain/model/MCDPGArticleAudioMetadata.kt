package nl.garnolin.mcdpg.amalia.audio.article.data.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The host's article whose spoken version is to play: its urn and what the player shows with it.
 */
@Parcelize
data class MCDPGArticleAudioMetadata(
    val articleUrn: String,
    val isPremium: Boolean,
    val shareUrl: String,
    val imageUrl: String?,
) : Parcelable
