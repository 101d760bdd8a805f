/*
 * Defines the fields shared by guide content types, including a fallback chain for the synopsis.
 */
package net.pellatix.watchmen.epg.entity

interface Content : HasGenre {
    val from: Milliseconds
    val to: Milliseconds
    val duration: Seconds?
    val title: String
    val isLive: Boolean
    val isRerun: Boolean
    val productionYear: Int?
    val imageUrl: String?
    val synopsisXS: String?
    val synopsisS: String?
    val synopsisM: String?
    val synopsis: String?
        get() = synopsisM ?: synopsisS ?: synopsisXS ?: description
    val description: String?
    val legalIcons: List<String>
    val channelUuid: String
    val channelLogoUrl: String?
}
