/*
 * The JSON body that AdTagApi posts for a pre-roll. No property has a default, so every field,
 * nullable ones included, must be set when it is built.
 */
package nl.garnolin.mcdpg.amalia.video.data.api.dto

import kotlinx.serialization.Serializable

/** What the ad server needs to choose the pre-roll of a video production. */
@Serializable
data class AmaliaVideoAdTagRequest(
    val contentId: String?,
    val playerPlaybackMode: String,
    val playerId: String,
    val tcf: String?,
    val dmoi: String?,
    val contentUrl: String?,
    val duration: Long,
    val preRollType: Int,
    val isAdsEnabled: Boolean,
    val computingContext: Boolean,
    val isLive: Boolean,
    val channel: Resource?,
    val show: Resource?,
    val article: Resource,
    val options: PlayerOptions,
    val user: User,
) {
    /**
     * Its id is a String, while AmaliaVideoProduction.Resource uses a Long, so a production's
     * channel or show id needs converting.
     */
    @Serializable
    data class Resource(val id: String, val title: String?)

    @Serializable
    data class PlayerOptions(val autoMute: Boolean, val autoPlay: Boolean, val sticky: Boolean)

    @Serializable
    data class User(val doubleClickId: String?, val advertisingId: String?)
}
