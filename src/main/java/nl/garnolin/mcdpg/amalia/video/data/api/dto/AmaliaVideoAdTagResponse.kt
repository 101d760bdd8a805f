package nl.garnolin.mcdpg.amalia.video.data.api.dto

import kotlinx.serialization.Serializable

/** The ad tag URL of a video's pre-roll; none when the production gets no ad. */
@Serializable
data class AmaliaVideoAdTagResponse(val url: String? = null)
