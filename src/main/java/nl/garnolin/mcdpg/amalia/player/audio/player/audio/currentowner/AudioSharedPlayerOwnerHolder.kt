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

    /**
     * Setting null clears the owner. A value equal to the current one does not emit again.
     */
    var currentOwner: AmaliaAudioPlayable?
        get() = currentOwnerFlow.value
        set(playable) {
            currentOwnerFlowMutable.value = playable
        }

    val currentOwnerId: String?
        get() = currentOwner?.playableId
}
