/*
 * Full details of a one-off broadcast, mapped from OneOffResponse with the same fields as Movie.
 * Absent ratings become an empty list, the duration in seconds is optional, and there is no season
 * data.
 */
package net.pellatix.watchmen.epg.entity

data class OneOff(
    val uuid: String,
    override val channelUuid: String,
    val channelName: String,
    override val channelLogoUrl: String?,
    override val from: Milliseconds,
    override val to: Milliseconds,
    override val duration: Seconds?,
    override val title: String,
    val subtitle: String?,
    override val isLive: Boolean,
    override val isRerun: Boolean,
    override val productionYear: Int?,
    override val imageUrl: String?,
    override val synopsisXS: String?,
    override val synopsisS: String?,
    override val synopsisM: String?,
    override val description: String?,
    override val legalIcons: List<String>,
    override val genre: String?,
    override val subGenres: List<String>,
    val videoOnDemandLinks: List<Link>,
    val collaborators: List<Role>,
    val ratings: List<Rating>
) : Content
