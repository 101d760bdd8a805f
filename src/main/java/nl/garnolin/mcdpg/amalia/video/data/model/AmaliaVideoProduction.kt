package nl.garnolin.mcdpg.amalia.video.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.Image
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoClickout
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions

/**
 * A video production of the world API's embed: what a player shows and plays, where its ad is
 * placed, and the playback options the production sets.
 */
@Parcelize
@Serializable
data class AmaliaVideoProduction(
    val id: String,
    val title: String = "",
    val description: String = "",
    val durationMs: Long = 0,
    val image: Image? = null,
    val isBrandedContent: Boolean = false,
    val publicationTimestampMs: Long = 0,
    val clickout: AmaliaVideoClickout? = null,
    val live: Boolean = false,
    val liveEvent: LiveEvent? = null,
    val aspectRatio: String? = null,
    val authLevel: String? = null,
    val streams: List<Stream> = emptyList(),
    val playerSkin: String? = null,
    val origin: String? = null,
    val shareUrl: String? = null,
    val adsEnabled: Boolean = false,
    val channel: Resource? = null,
    val show: Resource? = null,
    val options: MCDPGVideoPlaybackOptions = MCDPGVideoPlaybackOptions(),
) : Parcelable {

    /** A stream of the production: "adaptive" or "progressive", at a quality such as "720p" or "auto". */
    @Parcelize
    @Serializable
    data class Stream(val type: String? = null, val quality: String? = null, val url: String) : Parcelable

    /** The start of a live event the production shows. */
    @Parcelize
    @Serializable
    data class LiveEvent(val startDateTimestampMs: Long? = null) : Parcelable

    /** The channel or show the production belongs to. */
    @Parcelize
    @Serializable
    data class Resource(val id: Long, val title: String? = null) : Parcelable
}
