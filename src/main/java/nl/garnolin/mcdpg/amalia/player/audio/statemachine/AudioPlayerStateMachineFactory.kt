/*
 * Builds an audio player state machine for one playable and registers a fixed set of state
 * listeners on it. The constructor's shared reducer and three observer factories are used on every
 * call; create builds the machine, then attaches whatever createUniversalStateListeners returns.
 */
package nl.garnolin.mcdpg.amalia.player.audio.statemachine

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.globalplaybackcoordinator.AudioGlobalPlaybackCoordinatorStateObserver
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.stateobserver.history.PersistHistoryStateObserverFactory
import nl.garnolin.mcdpg.amalia.player.audio.tracking.observer.AudioPlayerTrackingStateObserver

class AudioPlayerStateMachineFactory(
    val stateReducer: AmaliaAudioPlayerStateReducer,
    val persistHistoryStateObserverFactory: PersistHistoryStateObserverFactory,
    val trackingStateObserverFactory: AudioPlayerTrackingStateObserver.Factory,
    val globalPlaybackCoordinatorStateObserverFactory: AudioGlobalPlaybackCoordinatorStateObserver.Factory
) {

    fun create(playable: AmaliaAudioPlayable): AmaliaAudioPlayerStateMachine {
        return AmaliaAudioPlayerStateMachine(playable, stateReducer).apply {
            // Listeners are registered through apply after the machine is constructed, one by one
            // in the list's order.
            createUniversalStateListeners(playable).forEach { addStateListener(it) }
        }
    }

    /**
     * Asks each factory once per call; the history and tracking factories receive the playable,
     * the coordinator factory takes no argument.
     */
    fun createUniversalStateListeners(playable: AmaliaAudioPlayable): List<AmaliaAudioPlayerStateListener> {
        return listOf(
            persistHistoryStateObserverFactory.create(playable),
            trackingStateObserverFactory.create(playable),
            globalPlaybackCoordinatorStateObserverFactory.create()
        )
    }
}
