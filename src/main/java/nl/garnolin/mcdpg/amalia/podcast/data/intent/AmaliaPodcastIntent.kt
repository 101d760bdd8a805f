package nl.garnolin.mcdpg.amalia.podcast.data.intent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters

/**
 * A request to play the podcast episode with the world API id [id] (its urn [urn]).
 */
@Parcelize
data class AmaliaPodcastIntent(
    val urn: String,
    val id: String,
    val trackingParameters: AmaliaAudioTrackingParameters,
) : Parcelable
