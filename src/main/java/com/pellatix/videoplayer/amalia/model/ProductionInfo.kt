/*
 * Holds the metadata for one playable production and flattens it for emission. key() returns the
 * id, so two instances with the same id share a key. toMap() builds a new HashMap on each call,
 * converts nested objects through their own toMap(), and maps absent optional objects to null. The
 * two flags compare origin and playerSkin with the companion constants on every read, so they
 * follow later changes to those mutable fields.
 */
package com.pellatix.videoplayer.amalia.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProductionInfo(
    var type: String = "",
    var id: String = "",
    var adsEnabled: Boolean = false,
    var title: String = "",
    var description: String = "",
    var streams: List<Stream> = arrayListOf(),
    var image: Image? = null,
    var options: PlaybackOptions = PlaybackOptions(),
    var playerSkin: String? = null,
    var live: Boolean = false,
    var durationMs: Long = 0L,
    var authLevel: String = "free",
    var status: String = "published",
    var publicationTimestampMs: Long = 0L,
    var origin: String = "",
    var clickout: Clickout? = null,
    var genre: ProductionInfoMeta? = null,
    var organisation: ProductionInfoMeta? = null,
    var channel: ProductionInfoMeta? = null,
    var show: ProductionInfoMeta? = null
) : IEntity, Serializable, Emittable {

    override fun key(): String = id

    /**
     * The streams list goes in as-is, so receivers get Stream objects rather than maps. options is
     * non-null, so it always yields a nested map.
     */
    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "type" to type,
            "id" to id,
            "adsEnabled" to adsEnabled,
            "title" to title,
            "description" to description,
            "streams" to streams,
            "image" to image?.toMap(),
            "options" to options.toMap(),
            "playerSkin" to playerSkin,
            "live" to live,
            "durationMs" to durationMs,
            "authLevel" to authLevel,
            "status" to status,
            "publicationTimestampMs" to publicationTimestampMs,
            "origin" to origin,
            "clickout" to clickout?.toMap(),
            "genre" to genre?.toMap(),
            "organisation" to organisation?.toMap(),
            "channel" to channel?.toMap(),
            "show" to show?.toMap()
        )
    }

    /**
     * With the default empty origin, this is false.
     */
    val isZiggoContent: Boolean get() = origin == ORIGIN_ZIGGO
    val isZiggoPlayerSkin: Boolean get() = playerSkin == PLAYER_SKIN_ZIGGO

    companion object {
        const val PLAYER_SKIN_ZIGGO = "ziggo"
        const val ORIGIN_ZIGGO = "origin_ziggo"
    }
}
