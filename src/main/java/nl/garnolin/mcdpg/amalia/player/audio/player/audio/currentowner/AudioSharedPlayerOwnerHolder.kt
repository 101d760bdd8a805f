package nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable

/**
 * Holds the current owner of the shared player.
 */
class AudioSharedPlayerOwnerHolder {

    private val currentOwnerFlowMutable = MutableStateFlow<AmaliaAudioPlayable?>(value = null)
    val currentOwnerFlow: StateFlow<AmaliaAudioPlayable?> = currentOwnerFlowMutable.asStateFlow()

    val currentOwner: AmaliaAudioPlayable?
        get() = currentOwnerFlow.value

    val currentOwnerId: String?
        get() = currentOwner?.playableId

    /**
     * Passing null clears the owner. A value equal to the current one does not emit again.
     */
    fun setCurrentOwner(playable: AmaliaAudioPlayable?) {
        currentOwnerFlowMutable.value = playable
    }
}
