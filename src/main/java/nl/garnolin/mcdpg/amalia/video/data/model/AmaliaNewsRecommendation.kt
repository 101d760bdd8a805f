package nl.garnolin.mcdpg.amalia.video.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * The full response of a production embed recommendations action for News embeds.
 *
 * @property production The [AmaliaVideoProduction] that relates to the recommendation.
 * @property shareInfo Sharing information related to the video if there is any.
 * @property isPlaying Whether this is the current playing video.
 */
@Serializable
internal data class AmaliaNewsRecommendation(
    val production: AmaliaVideoProduction,
    val shareInfo: ShareInfo?,
    val isPlaying: Boolean = false
)
