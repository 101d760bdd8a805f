package net.pellatix.watchmen.epg.api.response

/**
 * Details of a movie broadcast, as the BFF sends them; read reflectively, so a missing non-null
 * field without a default fails parsing. Only ratings may be absent.
 */
data class MovieResponse(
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
    val ratings: List<Rating>? = null
)
