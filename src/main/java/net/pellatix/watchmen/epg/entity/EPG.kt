package net.pellatix.watchmen.epg.entity

/**
 * The channels of the multi-channel guide, each with its broadcasts between [earliest] and [latest].
 */
data class EPG(
    val channels: List<Channel>,
    val earliest: Milliseconds,
    val latest: Milliseconds
)
