/*
 * Backs an inline embed for one podcast episode, identified by mediaId. Creating it starts a load
 * of the episode. On success it maps the episode to a playable, restores bookmark and saved
 * progress, fills in title and image, and gets a player from the coordinator. The player's state
 * flow is collected to drive play state, progress and error text in a single StateFlow that the UI
 * observes. Play, seek and bookmark events come back through the public methods. The player and
 * its collecting job are released together by clearPlayer, both when a new player replaces the old
 * one and when the ViewModel is cleared.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.math.roundToLong

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.ext.toDisplayDateString
import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.AmaliaPlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaAudioApiException
import nl.garnolin.mcdpg.amalia.model.exception.HumanReadableErrorMessage
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.core.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastEpisode
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastMapper
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.onFailure
import nl.garnolin.mcdpg.amalia.util.kotlin.result.onSuccess
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.podcast.ui.MCDPGPodcastUiFeature
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.tracking.audio.MCDPGAudioBookmarkTrackingOrigin
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class PodcastSingleEmbedViewModel(
    private val mediaId: String,
    private val sdkSettings: AmaliaSdkSettings,
    private val audioAuthGateStarter: AmaliaAudioAuthGateStarter,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val playerHistoryKeyProvider: AmaliaPlayerHistoryKeyProvider,
    private val playerHistoryRepository: PlayerHistoryRepository,
    private val podcastBookmarkProvider: MCDPGPodcastBookmarkProvider,
    private val podcastPlayableMapper: AmaliaPodcastMapper,
    private val podcastRepository: AmaliaPodcastRepository,
    private val stringProvider: StringProvider,
    private val contentDescriptionFormatter: AmaliaContentDescriptionFormatter,
    private val queueHolder: AmaliaAudioQueueHolder,
    podcastUiModule: AmaliaPodcastUiModule,
    themeModule: AmaliaThemeModule,
) : ViewModel() {
    /**
     * Stays null until an episode load succeeds; startPlaying treats null as a signal to retry the
     * load.
     */
    private var player: AmaliaAudioPlayer? = null
    /**
     * Collects the current player's stateFlow; it is cancelled before that player is disposed.
     */
    private var playerJob: Job? = null

    /**
     * Position and duration start at zero. isBookmarkEnabled is computed once, at construction,
     * from the feature provider, and loadBookmarkState reads it later to decide whether to query
     * bookmarks at all.
     */
    private val mutableState: MutableStateFlow<PodcastSingleEmbedState> = MutableStateFlow(
        PodcastSingleEmbedState(
            position = createAccessibleDuration(0L),
            duration = createAccessibleDuration(0L),
            premiumResId = themeModule.theme.icons.premium,
            isBookmarkEnabled = podcastUiModule.featureProvider.invoke().contains(MCDPGPodcastUiFeature.Bookmark),
        )
    )

    val state: StateFlow<PodcastSingleEmbedState> = mutableState

    /**
     * True from the first onSeekChange until onSeekStop. While it is set, onProgress ignores
     * player progress so the drag position shown in the UI is not overwritten.
     */
    private var isTrackingSeekbar = false
    /**
     * Assigned only by onPodcastSuccess, so bookmark clicks do nothing until a load has succeeded.
     */
    private var episode: AmaliaPodcastEpisode? = null

    /**
     * The load runs in viewModelScope; a failure shows up as error text in the title and subtitle
     * instead of throwing.
     */
    init {
        viewModelScope.launch { loadPodcast() }
    }

    override fun onCleared() {
        clearPlayer()
    }

    /**
     * isBookmarked is the state the UI currently shows: false means add the episode, true means
     * remove it. The flag in state changes only when the provider reports success, so a failed
     * call leaves the shown state unchanged.
     */
    fun onBookmarkClick(isBookmarked: Boolean) {
        val episode = episode ?: return
        viewModelScope.launch {
            val isSuccess: Boolean
            if (!isBookmarked) {
                isSuccess = podcastBookmarkProvider.addEpisode(
                    episode = episode,
                    trackingOrigin = MCDPGAudioBookmarkTrackingOrigin.Embed,
                )

                if (isSuccess) {
                    mutableState.update { it.copy(isBookmarked = true) }
                }
            } else {
                isSuccess = podcastBookmarkProvider.remove(
                    mcId = episode.mcId,
                    trackingOrigin = MCDPGAudioBookmarkTrackingOrigin.Embed,
                )

                if (isSuccess) {
                    mutableState.update { it.copy(isBookmarked = false) }
                }
            }
        }
    }

    /**
     * Only the Playing state pauses; any other button state, including a loading one, starts
     * playback.
     */
    fun onPlayButtonClick(state: AmaliaPlayButtonState) {
        when (state) {
            is AmaliaPlayButtonState.Playing -> player?.pause()
            else -> startPlaying()
        }
    }

    /**
     * The thumb fraction is applied to the known duration, so a 200000 ms episode dragged to 0.25
     * shows a position of 50000 ms. Nothing is sent to the player until onSeekStop.
     */
    fun onSeekChange(fraction: Float) {
        if (!isTrackingSeekbar) {
            isTrackingSeekbar = true
        }

        mutableState.update {
            val newPosition = it.duration.durationMillis * fraction
            it.copy(position = createAccessibleDuration(newPosition.roundToLong()))
        }
    }

    /**
     * Seeks to the last dragged position, then clears the flag so later player progress updates
     * reach the state again.
     */
    fun onSeekStop() {
        player?.seek(state.value.position.durationMillis)
        isTrackingSeekbar = false
    }

    private fun startPlaying() {
        viewModelScope.launch {
            // If the initial load failed there is no player yet, so the load is retried once here.
            // If it fails again, player is still null and only the log line below runs.
            if (player == null) {
                loadPodcast()
            }
            player?.let { player ->
                mutableState.update { it.copy(playState = PodcastSingleEmbedState.PlayState.Loading) }
                // The queue is cleared before this episode is handed to the auth gate.
                queueHolder.clear()
                // Playing is set only when the auth gate invokes this callback; until then the
                // state stays Loading, or whatever onStateChange sets in the meantime.
                audioAuthGateStarter.playAudioContent(player) {
                    mutableState.update { it.copy(playState = PodcastSingleEmbedState.PlayState.Playing) }
                }
            } ?: run {
                log("Cannot play podcast with id: $mediaId - fetch and setup failed")
            }
        }
    }

    /**
     * Bundles the raw millis with an HH:mm:ss-style text and a formatter-produced description for
     * accessibility, so every position and duration shown carries both forms.
     */
    private fun createAccessibleDuration(durationMillis: Long): AmaliaAccessibleDuration {
        val durationStringForTts = contentDescriptionFormatter.formatDuration(durationMillis)

        val duration = AmaliaAccessibleDuration(
            durationMillis = durationMillis,
            formattedText = durationMillis.toHHmSS(),
            contentDescription = durationStringForTts,
        )

        return duration
    }

    private suspend fun loadPodcast() {
        podcastRepository.getPodcastEpisode(mediaId)
            .onSuccess(::onPodcastSuccess)
            .onFailure { onPodcastFailure(mediaId, it) }
    }

    /**
     * The episode is stored first so bookmark clicks work. The tracking parameters mark the start
     * as click-to-play in inline embed mode. Bookmark and history loading launch their own
     * coroutines, so they finish after setMediaData and setPlayer, which run right away.
     */
    private fun onPodcastSuccess(episode: AmaliaPodcastEpisode) {
        this.episode = episode
        val trackingParameters = AmaliaAudioTrackingParameters(
            startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
            playerPlaybackMode = MCDPGAudioPlayerPlaybackMode.PodcastEmbedInline,
        )
        val playable = podcastPlayableMapper.toPlayable(
            episode = episode,
            trackingParameters = trackingParameters,
        )

        loadBookmarkState(episode)
        loadProgressHistory(episode)
        setMediaData(playable)
        setPlayer(playable)
    }

    private fun onPodcastFailure(mediaId: String, throwable: Throwable) {
        // The message shown comes from a fresh AmaliaAudioApiException, not from the throwable,
        // which is only logged.
        setError(AmaliaAudioApiException().toHumanReadable(stringProvider))
        log("Failed to fetch podcast for single embed: $mediaId", throwable)
    }

    /**
     * Translates each player state into UI state. Progress is applied first, then error text for
     * Error states, then the active flag and play state are written together in one update.
     */
    private fun onStateChange(state: AmaliaAudioPlayerState) {
        val playbackState = state.playbackState
        val progress = playbackState.getProgressOrNull()
        progress?.let {
            val isComplete = playbackState is AmaliaAudioPlayerPlaybackState.Content.Completed
            onProgress(it, isComplete)
        }

        if (playbackState is AmaliaAudioPlayerPlaybackState.Content.Error) {
            setError(playbackState.exception.toHumanReadable(stringProvider))
        }

        // Any Content state except Error counts as active; Inactive does not.
        val isActive = when (playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Completed -> true
            is AmaliaAudioPlayerPlaybackState.Content.Seeking -> true
            is AmaliaAudioPlayerPlaybackState.Content.Buffering -> true
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> true
            is AmaliaAudioPlayerPlaybackState.Content.Playing -> true
            is AmaliaAudioPlayerPlaybackState.Content.Error -> false
            is AmaliaAudioPlayerPlaybackState.Inactive -> false
        }

        // Seeking and Buffering both show Loading, and only Playing shows Playing; Completed,
        // Paused, Error and Inactive all fall back to Idle.
        val playState = when (playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Seeking -> PodcastSingleEmbedState.PlayState.Loading
            is AmaliaAudioPlayerPlaybackState.Content.Buffering -> PodcastSingleEmbedState.PlayState.Loading
            is AmaliaAudioPlayerPlaybackState.Content.Completed -> PodcastSingleEmbedState.PlayState.Idle
            is AmaliaAudioPlayerPlaybackState.Content.Playing -> PodcastSingleEmbedState.PlayState.Playing
            is AmaliaAudioPlayerPlaybackState.Content.Error -> PodcastSingleEmbedState.PlayState.Idle
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> PodcastSingleEmbedState.PlayState.Idle
            is AmaliaAudioPlayerPlaybackState.Inactive -> PodcastSingleEmbedState.PlayState.Idle
        }

        mutableState.update {
            it.copy(isActive = isActive, playState = playState)
        }
    }

    private fun onProgress(progress: AmaliaProgress, isCompleted: Boolean) {
        // The seek drag has priority over the player's progress reports.
        if (isTrackingSeekbar) return

        when (progress) {
            is AmaliaProgress.Finite -> {
                val bufferFraction = progress.bufferedFraction
                setProgress(progress.position, progress.duration, bufferFraction, isCompleted)
            }

            // Infinite and Unknown progress leave position, duration and buffer unchanged.
            AmaliaProgress.Infinite -> {}

            AmaliaProgress.Unknown -> {}
        }
    }

    /**
     * Only fills a title or subtitle that is null or blank, so an error arriving after media data
     * is loaded keeps the episode's text. The subtitle receives the numeric error code.
     */
    private fun setError(errorMessage: HumanReadableErrorMessage) = mutableState.update {
        it.copy(
            title = it.title.orEmpty().ifBlank { errorMessage.message },
            subtitle = it.subtitle.orEmpty().ifBlank { errorMessage.errorCode.toString() },
        )
    }

    /**
     * The subtitle shows the publication date.
     */
    private fun setMediaData(playable: AmaliaAudioPlayable) = mutableState.update {
        it.copy(
            title = playable.title,
            subtitle = playable.getPublicationDate(),
            imageUrl = playable.imageUrl,
            isLive = playable.isLive,
            isPremium = playable.isPremium,
        )
    }

    /**
     * Both values are rebuilt through createAccessibleDuration, so text and description stay in
     * step with the millis.
     */
    private fun setProgress(
        position: Long,
        duration: Long,
        bufferedFraction: Float,
        isCompleted: Boolean,
    ) = mutableState.update {
        it.copy(
            position = createAccessibleDuration(position),
            duration = createAccessibleDuration(duration),
            bufferFraction = bufferedFraction,
            isFinished = isCompleted,
        )
    }

    private fun loadBookmarkState(episode: AmaliaPodcastEpisode) {
        // With the bookmark feature off, isBookmarked keeps its default and the provider is never
        // queried.
        if (!state.value.isBookmarkEnabled) return

        viewModelScope.launch {
            // A null answer from isSaved counts as not bookmarked.
            val isBookmarked = podcastBookmarkProvider.isSaved(episode.mcId) == true
            mutableState.update { it.copy(isBookmarked = isBookmarked) }
        }
    }

    /**
     * Restores progress saved in the player history under the episode's podcast key, so the
     * seekbar can show an earlier position before playback starts.
     */
    private fun loadProgressHistory(episode: AmaliaPodcastEpisode) {
        viewModelScope.launch {
            val itemKey = playerHistoryKeyProvider.getKeyPodcast(
                id = episode.mcId,
            )
            val isCompleted = playerHistoryRepository.hasBeenCompleted(itemKey)
            // A missing saved position becomes 0, and a missing saved duration falls back to the
            // episode's own durationMillis. The buffer is reset to 0 because nothing is buffered
            // yet.
            val position = playerHistoryRepository.getSavedProgressPosition(itemKey) ?: 0L
            val duration = playerHistoryRepository.getDurationOrNull(itemKey) ?: episode.durationMillis

            setProgress(
                position = position,
                duration = duration,
                bufferedFraction = 0f,
                isCompleted = isCompleted,
            )
        }
    }

    private fun setPlayer(playable: AmaliaAudioPlayable) {
        // Releases any earlier player and its collector first, because a retried load from
        // startPlaying calls this again.
        clearPlayer()

        player = playerCoordinator.getPlayer(playable)
        playerJob = viewModelScope.launch {
            // Each emitted player state is passed to onStateChange until the job is cancelled.
            player?.stateFlow?.collect { state -> onStateChange(state) }
        }
    }

    private fun clearPlayer() {
        // The job is cancelled before dispose so that no state from a disposed player is
        // processed; both fields are nulled so the player == null check in startPlaying sees the
        // release.
        playerJob?.cancel()
        playerJob = null
        player?.dispose()
        player = null
    }

    /**
     * Formats the publication timestamp as a display date in the SDK's locale.
     */
    private fun AmaliaAudioPlayable.getPublicationDate(): String {
        return publicationTimestamp.toDisplayDateString(sdkSettings.formatLocale)
    }
}
