package nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AmaliaAudioPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AudioPlayerStateMachineFactory

/**
 * One state machine per playable (by [AmaliaAudioPlayable.playableId]), shared by every player of
 * that playable and by the service.
 */
class AudioPlayerStateMachinePool(
    private val audioPlayerStateMachineFactory: AudioPlayerStateMachineFactory,
) {
    private val stateMachines = LinkedHashMap<String, AmaliaAudioPlayerStateMachine>()

    @Synchronized
    fun getOrCreateStateMachine(playable: AmaliaAudioPlayable): AmaliaAudioPlayerStateMachine =
        stateMachines.getOrPut(playable.playableId) { audioPlayerStateMachineFactory.create(playable) }

    @Synchronized
    fun getAll(): List<AmaliaAudioPlayerStateMachine> = stateMachines.values.toList()

    /** Releases every state machine and forgets them. */
    fun dispose() {
        val all = synchronized(this) { getAll().also { stateMachines.clear() } }
        all.forEach { it.dispose() }
    }
}
