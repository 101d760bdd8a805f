/*
 * Moshi models of the broadcast listing: a list of channels, each carrying its live stream links
 * and its broadcasts, which refer back to it by channelUuid.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BroadcastsResponse(
  val channels: List<Channel>
) {
  /**
   * order defaults to -1 when the JSON omits it.
   */
  @JsonClass(generateAdapter = true)
  data class Channel(
    val name: String,
    val seoKey: String,
    val uuid: String,
    val channelLogoUrl: String?,
    val order: Int = -1,
    val liveStreamLinks: List<Link>,
    val broadcasts: List<Broadcast>
  )

  /**
   * synopsis and rating become null when the JSON omits them.
   */
  @JsonClass(generateAdapter = true)
  data class Broadcast(
    val uuid: String,
    val channelUuid: String,
    val from: Long,
    val to: Long,
    val title: String,
    val live: Boolean,
    val rerun: Boolean,
    val imageUrl: String?,
    val playableType: String,
    val legalIcons: List<String>,
    val duration: Long?,
    val synopsis: String? = null,
    val genre: String?,
    val subGenres: List<String>,
    val tip: Boolean,
    val rating: Float? = null
  )
}
