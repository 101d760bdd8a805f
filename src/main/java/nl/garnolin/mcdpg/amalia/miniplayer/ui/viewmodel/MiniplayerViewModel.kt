/*
 * Collects the active playable from the repository and maps each emission to a view state, or to
 * null while the player is inactive or absent. Control clicks go straight to the repository. Only
 * the container click is tracked, using the last playable received.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.analytics.audio.ui.AudioUiInteractionItemClickFactory
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.AmaliaAudioPlayerPlayable
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.MiniplayerStateRepository
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.isPlayWhenReady
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.progressOrNull
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.tracking.audio.AmaliaAudioUiTracker

/**
 * The miniplayer's state: the current audio while a player is active, null (hidden) without one or
 * once it stopped. Its controls go to the current player.
 */
class MiniplayerViewModel internal constructor(
    private val miniplayerStateRepository: MiniplayerStateRepository,
    private val audioUiTracker: AmaliaAudioUiTracker,
    mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Updated on every emission, even when the view state is null, so the container click tracks
     * the latest playable.
     */
    private var current: AmaliaAudioPlayerPlayable? = null

    var viewState by mutableStateOf<MiniplayerViewState?>(null)
        private set

    init {
        // Collecting on the main dispatcher keeps the Compose state updates on the UI thread.
        // viewModelScope ends the collection when the view model is cleared.
        viewModelScope.launch(mainDispatcher) {
            miniplayerStateRepository.activePlayableStateFlow.collect { playable ->
                current = playable
                viewState = playable?.toViewState()
            }
        }
    }

    fun onPlayPauseClick() = miniplayerStateRepository.togglePlayPause()

    fun onCloseClick() = miniplayerStateRepository.stop()

    fun onSpeedClick() = miniplayerStateRepository.setNextPlaybackSpeed()

    fun onContainerClicked() {
        // Does nothing before the first emission or after a null one.
        current?.let { audioUiTracker.track(AudioUiInteractionItemClickFactory.createMiniplayerOpenEvent(it.playable.trackingId)) }
    }

    private fun AmaliaAudioPlayerPlayable.toViewState(): MiniplayerViewState? {
        val playbackState = state.playbackState
        // An inactive player hides the miniplayer even though a playable is present.
        if (playbackState is AmaliaAudioPlayerPlaybackState.Inactive) return null
        val speed = state.playerConfigState.speed
        // Only finite progress is used; any other kind leads to Infinite below.
        val progress = state.progressOrNull as? AmaliaProgress.Finite
        // A missing title or image becomes an empty string, and loading means buffering only.
        return MiniplayerViewState(
            speed = speed.format(),
            isSpeedActive = speed.value != 1f,
            progress = if (playable.isLive || progress == null || progress.duration <= 0) {
                MiniplayerProgress.Infinite
            } else {
                // 45,000 of 180,000 ms gives 0.25.
                MiniplayerProgress.Finite(progress.position.toFloat() / progress.duration)
            },
            title = playable.title.orEmpty(),
            isPlaying = playbackState.isPlayWhenReady,
            isLoading = playbackState is AmaliaAudioPlayerPlaybackState.Content.Buffering,
            image = playable.imageUrl.orEmpty(),
        )
    }
}
