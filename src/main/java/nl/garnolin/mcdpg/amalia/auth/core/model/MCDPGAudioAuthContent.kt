package nl.garnolin.mcdpg.amalia.auth.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The audio that the host is asked to authorise: a spoken article by its urn, or a podcast
 * episode by its MyChannels id.
 */
sealed interface MCDPGAudioAuthContent : Parcelable {
    @Parcelize
    data class Article(val articleUrn: String) : MCDPGAudioAuthContent

    @Parcelize
    data class Podcast(val mcId: String) : MCDPGAudioAuthContent

    @Parcelize
    data class Video(val productionId: String) : MCDPGAudioAuthContent
}
