/*
 * Describes, as Parcelable values, the steps an auth action queue can carry: a podcast intent,
 * article audio metadata with tracking parameters, an article audio intent, a radio playable, or
 * an Intent to start. Each variant is @Parcelize, so a list of them can travel inside an Intent
 * extra, as AmaliaAuthGateActivity stores its queue.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.intent.AmaliaArticleAudioIntent
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent

/**
 * A step of an [AmaliaAuthActionQueue]: play some audio, or start an activity or service.
 */
sealed interface AmaliaAuthAction : Parcelable {
    @Parcelize
    data class PlayPodcast(val intent: AmaliaPodcastIntent) : AmaliaAuthAction

    /**
     * queueId defaults to null, so this action can be built for an article that is not part of a
     * queue.
     */
    @Parcelize
    data class PlayArticleAudioMetadata(
        val articleAudioMetadata: MCDPGArticleAudioMetadata,
        val trackingParameters: AmaliaAudioTrackingParameters,
        val articleUrn: String,
        val queueId: String? = null,
    ) : AmaliaAuthAction

    @Parcelize
    data class PlayArticleAudioId(val intent: AmaliaArticleAudioIntent) : AmaliaAuthAction

    @Parcelize
    data class PlayRadio(val playable: AmaliaAudioPlayable) : AmaliaAuthAction

    @Parcelize
    data class StartIntent(val type: Type, val intent: Intent) : AmaliaAuthAction {
        /**
         * Type records whether the wrapped intent is meant to start an activity or a service.
         */
        enum class Type { Activity, Service }
    }
}
