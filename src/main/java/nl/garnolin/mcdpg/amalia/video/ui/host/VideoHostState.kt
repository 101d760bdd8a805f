/*
 * Models the video host's states as a closed set: loading, an error with a message and reference,
 * or content around a playable that is idle, playing or completed.
 */
package nl.garnolin.mcdpg.amalia.video.ui.host

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaEmbedRecommendations

public sealed interface VideoHostState {
    public data object LoadingState : VideoHostState

    public data class ErrorState(
        val message: String,
        val reference: String,
    ) : VideoHostState

    /**
     * The constructor argument is not stored; each subclass overrides the abstract playable, so
     * any content state exposes it without matching the subtype.
     */
    public sealed class ContentState(
        playable: AmaliaVideoPlayable,
    ) : VideoHostState {
        public abstract val playable: AmaliaVideoPlayable

        public data class IdleState(override val playable: AmaliaVideoPlayable) : ContentState(playable)
        public data class PlayingState(override val playable: AmaliaVideoPlayable) : ContentState(playable)
        /**
         * Only this state holds recommendations, and they may be null.
         */
        public data class CompletedState(
            override val playable: AmaliaVideoPlayable,
            val recommendations: AmaliaEmbedRecommendations?,
        ) : ContentState(playable)
    }
}
