/*
 * Sends one tracking event for each skip to the previous or next item in the queue. Both handlers
 * pass a fixed event name to one private method. That method needs a current audio session, reads
 * the playable's state from the state machine pool, and builds the event's parameters from the
 * playable, the session id and that state.
 */
package nl.garnolin.mcdpg.amalia.player.audio.tracking.control

import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerGenCodeTrackingEvent
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTracker
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTrackingParamsProvider
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.CurrentAudioSessionProvider

/** Tracks the queue controls of the full player, with the playable's state and session. */
class AmaliaAudioPlayerControlTracker(
    private val audioPlayerTracker: AudioPlayerTracker,
    private val trackingParamsProvider: AudioPlayerTrackingParamsProvider,
    private val audioPlayerStateMachinePool: AudioPlayerStateMachinePool,
    private val currentAudioSessionProvider: CurrentAudioSessionProvider,
) {
    fun onSkipToPreviousInQueue(playable: AmaliaAudioPlayable) = track("player_skip_previous", playable)

    fun onSkipToNextInQueue(playable: AmaliaAudioPlayable) = track("player_skip_next", playable)

    private fun track(name: String, playable: AmaliaAudioPlayable) {
        // The parameters need the session id, so when there is no current session the skip is not
        // tracked.
        val sessionId = currentAudioSessionProvider.currentSession?.sessionId ?: return
        val state = audioPlayerStateMachinePool.getOrCreateStateMachine(playable).state
        audioPlayerTracker.track(
            AudioPlayerGenCodeTrackingEvent.create(name, trackingParamsProvider.buildParams(playable, sessionId, state)),
        )
    }
}
