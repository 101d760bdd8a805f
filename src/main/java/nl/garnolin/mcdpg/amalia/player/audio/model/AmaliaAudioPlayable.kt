/*
 * Carries one playable audio item, with its stream URL, display text, flags and tracking data, as
 * a Parcelable data class.
 */
package nl.garnolin.mcdpg.amalia.player.audio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.model.ShareInfo

@Parcelize
public data class AmaliaAudioPlayable(
    val mediaId: String,
    val queueId: String?,
    val trackingId: String,
    val authCheckId: String,
    val url: String,
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?,
    val isPremium: Boolean,
    val isLive: Boolean,
    val publicationTimestamp: Long,
    val shareInfo: ShareInfo?,
    val descriptionHtml: String?,
    val isPremiumPlaceholder: Boolean,
    val seriesName: String?,
    val disclaimer: Disclaimer?,
    val type: AmaliaAudioPlaybackType,
    val trackingParameters: AmaliaAudioTrackingParameters,
) : Parcelable {

    @Parcelize
    public data class Disclaimer(
        val message: String,
        val moreInfoText: String,
        val moreInfoUrl: String,
    ) : Parcelable

    /**
     * Being outside the constructor, it is recomputed on each read and left out of the parcel and
     * equals; for example, a type id of podcast and a mediaId of 42 give podcast:42.
     */
    val playableId: String get() = "${type.id}:$mediaId"
}
