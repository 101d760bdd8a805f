/*
 * Keeps one tracking session per owner of the shared audio player. Each owner emission, collected
 * on the main dispatcher, creates a session with a fresh id and publishes it as a state flow. The
 * session is null until the first owner arrives.
 */
package nl.garnolin.mcdpg.amalia.player.audio.tracking.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder

public class CurrentAudioSessionProvider(
    private val sessionIdProvider: AudioPlayerSessionIdProvider,
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder,
    private val mainDispatcher: CoroutineDispatcher,
) {

    /**
     * Snapshot of the flow's latest value, for callers outside coroutines.
     */
    public val currentSession: AudioTrackingSession?
        get() = currentSessionMutableFlow.value

    private val coroutineScope = CoroutineScope(mainDispatcher)

    private val currentSessionMutable: MutableStateFlow<AudioTrackingSession?> = MutableStateFlow(null)
    public val currentSessionMutableFlow: StateFlow<AudioTrackingSession?> = currentSessionMutable.asStateFlow()

    init {
        // Collection begins at construction, so the session follows owner changes for as long as
        // the scope runs.
        coroutineScope.launch {
            audioSharedPlayerOwnerHolder.currentOwnerFlow.collect { owner ->
                // Every new owner of the shared player starts a new tracking session
                currentSessionMutable.value = AudioTrackingSession(owner, sessionIdProvider.createSessionId())
            }
        }
    }
}
