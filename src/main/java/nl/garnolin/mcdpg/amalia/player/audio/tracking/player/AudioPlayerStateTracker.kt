/*
 * Derives playback tracking events from one playable's state changes. onStateChange remembers the
 * last playback state and the session that already got its start event. It skips repeats of the
 * same kind of state and states that arrive while another playable owns the session. It then names
 * the event and sends it with parameters built from the playable, the session and the state.
 */
package nl.garnolin.mcdpg.amalia.player.audio.tracking.player

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerGenCodeTrackingEvent
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTracker
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTrackingParamsProvider
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.CurrentAudioSessionProvider

/**
 * Tracks the playback events of one playable from its states: start (first play of a session),
 * play, pause, complete and error. Only the playable that owns the current session is tracked.
 */
class AudioPlayerStateTracker(
    private val playable: AmaliaAudioPlayable,
    private val audioPlayerTracker: AudioPlayerTracker,
    private val currentAudioSessionProvider: CurrentAudioSessionProvider,
    private val trackingParamsProvider: AudioPlayerTrackingParamsProvider,
) {
    /**
     * Null until the first state arrives, so the first state can never be skipped as a repeat.
     */
    private var lastPlaybackState: AmaliaAudioPlayerPlaybackState? = null
    /**
     * Session id of the last player_start sent: the first Playing in a new session sends
     * player_start, and any later Playing in that session sends player_play.
     */
    private var startedSessionId: String? = null

    fun onStateChange(state: AmaliaAudioPlayerState) {
        val previous = lastPlaybackState
        val current = state.playbackState
        // Stored before the checks below, so a state dropped for another owner or an untracked
        // kind still counts as the last one.
        lastPlaybackState = current
        // States are compared by class, not by value: Playing with a new progress is the same kind
        // and sends nothing. For example, Playing, Playing, Paused sends two events.
        if (previous != null && previous::class == current::class) return
        val session = currentAudioSessionProvider.currentSession
            ?.takeIf { it.owner?.playableId == playable.playableId } ?: return
        val name = when (current) {
            is AmaliaAudioPlayerPlaybackState.Content.Playing ->
                if (startedSessionId != session.sessionId) "player_start".also { startedSessionId = session.sessionId } else "player_play"
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> "player_pause"
            is AmaliaAudioPlayerPlaybackState.Content.Completed -> "player_complete"
            is AmaliaAudioPlayerPlaybackState.Content.Error -> "player_error"
            else -> return
        }
        val params = trackingParamsProvider.buildParams(playable, session.sessionId, state)
        audioPlayerTracker.track(AudioPlayerGenCodeTrackingEvent.create(name, params))
    }

    class Factory(
        private val audioPlayerTracker: AudioPlayerTracker,
        private val currentAudioSessionProvider: CurrentAudioSessionProvider,
        private val trackingParamsProvider: AudioPlayerTrackingParamsProvider,
        @Suppress("unused") private val mainDispatcher: CoroutineDispatcher,
    ) {
        fun create(playable: AmaliaAudioPlayable): AudioPlayerStateTracker =
            AudioPlayerStateTracker(playable, audioPlayerTracker, currentAudioSessionProvider, trackingParamsProvider)
    }
}
