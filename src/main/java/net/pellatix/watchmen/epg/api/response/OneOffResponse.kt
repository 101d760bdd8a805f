/*
 * Holds one scheduled programme entry decoded from a JSON response, with its channel identity, a
 * from/to time pair, display text, synopses of several lengths, on-demand links, genre data,
 * collaborators and optional ratings.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time; decoding fails when any non-nullable
 * property without a default is missing or null, while an absent ratings key just leaves ratings
 * null.
 */
@JsonClass(generateAdapter = true)
data class OneOffResponse(
    // Metadata
    val uuid: String,
    val channelUuid: String,
    val channelName: String,
    val channelLogoUrl: String?,
    val channelSeoKey: String,
    val playableUuid: String,

    // Schedule
    val from: Long,
    val to: Long,

    // General
    val title: String,
    val subtitle: String?,
    val live: Boolean,
    val rerun: Boolean,
    val imageUrl: String?,
    val legalIcons: List<String>,

    // Detail
    val duration: Long?,
    val productionYear: Int?,
    val synopsisXS: String?,
    val synopsisS: String?,
    val synopsisM: String?,
    val description: String?,

    // Links
    val videoOnDemandLinks: List<Link>,

    // Categorization
    val genre: String?,
    val subGenres: List<String>,

    // Collaborators
    val collaborators: List<Role>,

    // Optional ratings
    val ratings: List<Rating>? = null
)
