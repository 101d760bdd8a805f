package nl.garnolin.mcdpg.amalia.video.data.intent

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable

/** A resolved [AmaliaVideoIntent]: the playable, or why there is none. */
sealed interface AmaliaVideoIntentResult {
    data class Success(val playable: AmaliaVideoPlayable) : AmaliaVideoIntentResult

    data class Failure(val exception: Throwable) : AmaliaVideoIntentResult
}
