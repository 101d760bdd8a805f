/*
 * Describes one episode decoded from JSON by a Moshi-generated adapter, carrying its time slot,
 * channel, season and program data. It also holds a nested list of future broadcasts in a smaller
 * shape.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonClass

/**
 * With Moshi codegen, a missing or null value for any non-nullable property such as uuid or from
 * makes parsing throw. Only ratings has a default, so an absent key gives null.
 */
@JsonClass(generateAdapter = true)
data class EpisodeResponse(
    val uuid: String,
    val channelUuid: String,
    val channelName: String,
    val channelLogoUrl: String?,
    val channelSeoKey: String,
    val playableUuid: String,
    val from: Long,
    val to: Long,
    val title: String,
    val subtitle: String?,
    val live: Boolean,
    val rerun: Boolean,
    val imageUrl: String?,
    val legalIcons: List<String>,
    val duration: Long?,
    val productionYear: Int?,
    val synopsisXS: String?,
    val synopsisS: String?,
    val synopsisM: String?,
    val description: String?,
    val videoOnDemandLinks: List<Link>,
    val genre: String?,
    val subGenres: List<String>,
    val collaborators: List<Role>,
    val order: Int?,
    val seasonUuid: String,
    val seasonOrder: Int?,
    val seasonTotalNumberOfEpisodes: Int?,
    val seasonDescription: String?,
    val programUuid: String,
    val programDescription: String?,
    val futureBroadcasts: List<FutureBroadcast>,
    val ratings: List<Rating>? = null
){
    /**
     * Each future airing keeps only identifiers, start time and ordering; channelSeoKey must be
     * present, while the order fields may be null.
     */
    @JsonClass(generateAdapter = true)
    data class FutureBroadcast(
        val uuid: String,
        val from: Long,
        val title: String,
        val order: Int?,
        val seasonOrder: Int?,
        val seasonTotalNumberOfEpisodes: Int?,
        val channelSeoKey: String
    )
}
