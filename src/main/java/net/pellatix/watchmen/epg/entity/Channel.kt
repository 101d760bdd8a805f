/*
 * Holds a channel's identity, and its live links and broadcasts are attached afterwards.
 */
package net.pellatix.watchmen.epg.entity

data class Channel(val uuid: String,
                   val name: String,
                   val logoUrl: String?,
                   val order: Int)

{
    /**
     * Being outside the constructor, this and broadcasts are left out of equals, hashCode and
     * copy.
     */
    var liveStreamLinks: List<Link> = emptyList()
    var broadcasts: List<Broadcast> = emptyList()
}
