package nl.garnolin.mcdpg.amalia.audio.article.data.intent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters

/**
 * A request to play the spoken article with the world API audio item [id].
 */
@Parcelize
data class AmaliaArticleAudioIntent(
    val id: String,
    val trackingParameters: AmaliaAudioTrackingParameters,
    val queueId: String? = null,
) : Parcelable
