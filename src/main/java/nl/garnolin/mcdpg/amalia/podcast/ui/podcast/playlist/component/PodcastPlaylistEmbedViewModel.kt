/*
 * Drives an embedded podcast playlist player: on creation it loads a playlist by show and playlist
 * slug, exposes the screen as a single `StateFlow`, and turns clicks and seekbar gestures into
 * playback commands. Loading goes from the repository to `onPlaylistSuccess`, which fills the
 * header and episode list and may adopt a player that is already playing one of these episodes.
 * Playing an episode resolves an intent, takes a player from the coordinator, starts it through
 * the auth gate and then collects its state. Player state events set `currentEpisode`, whose
 * setter recomputes the play button and every item's play state. The fields `player`,
 * `playerStateJob` and `currentEpisode` are shared by these paths, and `clearPlayer` runs before
 * any new player is assigned.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.math.roundToLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.analytics.audio.ui.AudioUiInteractionItemClickFactory
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.progressOrNull
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolveResult
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastPlaylist
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedSection
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistSlug
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemMapper
import nl.garnolin.mcdpg.amalia.tracking.audio.AmaliaAudioUiTracker
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.core.exception.errorCode
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Holds one embed's state for one playlist slug; all coroutines run in `viewModelScope`, so they
 * stop when the view model is cleared.
 */
@Suppress("LongParameterList", "TooManyFunctions")
internal class PodcastPlaylistEmbedViewModel(
    public val slug: PodcastPlaylistSlug,
    public val audioAuthGateStarter: AmaliaAudioAuthGateStarter,
    public val tracker: AmaliaAudioUiTracker,
    public val currentAudioPlayerProvider: AmaliaCurrentAudioPlayerProvider,
    public val playerCoordinator: AudioPlayerCoordinator,
    public val playlistRepository: AmaliaPodcastRepository,
    public val playlistItemMapper: PodcastPlaylistItemMapper,
    public val podcastIntentResolver: AmaliaPodcastIntentResolver,
    public val stringProvider: StringProvider,
    public val contentDescriptionFormatter: AmaliaContentDescriptionFormatter,
    public val queueHolder: AmaliaAudioQueueHolder
) : ViewModel() {
    /**
     * Read-only view of `mutableState` for the UI.
     */
    public val state: StateFlow<PodcastPlaylistEmbedState>
        get() = mutableState
    /**
     * Starts with the loading title and zero position and duration until the playlist or the
     * player reports real values.
     */
    public val mutableState: MutableStateFlow<PodcastPlaylistEmbedState> = MutableStateFlow(
        PodcastPlaylistEmbedState(
            title = stringProvider(StringKey.Media.Audio.Embed.Podcast.Loading),
            position = createAccessibleDuration(0L),
            duration = createAccessibleDuration(0L)
        )
    )

    /**
     * Every assignment, including null, runs `onEpisodeChange`, so setting this field is how
     * episode changes reach the button and the list.
     */
    public var currentEpisode: PodcastPlaylistItemData? = null
        set(value) {
            field = value
            onEpisodeChange()
        }

    /**
     * The player this embed controls and observes; it is either resolved in `playEpisode` or
     * adopted in `syncActivePlayer`.
     */
    public var player: AmaliaAudioPlayer? = null
    /**
     * Collector of the current player's `stateFlow`; it is cancelled whenever the player is
     * replaced or cleared.
     */
    public var playerStateJob: Job? = null

    /**
     * True from the first `onSeekChange` until `onSeekStop`; while set, `onProgress` ignores
     * player progress so the dragged position isn't overwritten.
     */
    public var isTrackingSeekbar: Boolean = false

    init {
        viewModelScope.launch {
            loadPlaylist()
        }
    }

    public override fun onCleared() {
        clearPlayer()
    }

    /**
     * Rank is one-based, so the item at index 0 is tracked with rank 1.
     */
    public fun onEpisodeClick(episode: PodcastPlaylistItemData) {
        tracker.track(
            AudioUiInteractionItemClickFactory.createPodcastPlaylistEpisodeClickEvent(
                id = episode.id,
                rank = episode.index + 1
            )
        )
        playEpisode(episode)
    }

    /**
     * Maps the visible button state to an action; a tap while Loading does nothing.
     */
    public fun onPlayButtonClick(state: AmaliaPlayButtonState) {
        when (state) {
            is AmaliaPlayButtonState.Loading -> return
            is AmaliaPlayButtonState.Replay -> retry()
            is AmaliaPlayButtonState.Idle -> startPlaying()
            is AmaliaPlayButtonState.Playing -> stopPlaying()
        }
    }

    /**
     * `progress` is a fraction of the known duration; for example, a duration of 120000 ms with
     * progress 0.25 gives a position of 30000 ms. Only the state changes here, and the player
     * seeks on `onSeekStop`.
     */
    public fun onSeekChange(progress: Float) {
        if (!isTrackingSeekbar) {
            isTrackingSeekbar = true
        }

        mutableState.update {
            it.copy(
                position = createAccessibleDuration((it.duration.durationMillis * progress).roundToLong())
            )
        }
    }

    /**
     * Seeks to the position last written by `onSeekChange`, then clears the flag so progress
     * updates resume.
     */
    public fun onSeekStop() {
        player?.seek(state.value.position.durationMillis)
        isTrackingSeekbar = false
    }

    /**
     * Flips between Main and Description, and sends a tracking event only when the description is
     * being opened.
     */
    public fun onToggleAbout() {
        mutableState.update { currentState ->
            val newSection = when (currentState.section) {
                PodcastPlaylistEmbedSection.Main -> {
                    PodcastPlaylistEmbedSection.Description
                }
                PodcastPlaylistEmbedSection.Description -> {
                    PodcastPlaylistEmbedSection.Main
                }
            }

            if (newSection == PodcastPlaylistEmbedSection.Description) {
                tracker.track(AudioUiInteractionItemClickFactory.createPodcastPlaylistEmbedShowDescriptionEvent())
            }

            currentState.copy(
                section = newSection
            )
        }
    }

    /**
     * With no episode selected, the playlist is loaded again; otherwise the current episode is
     * replayed.
     */
    public fun retry() {
        if (currentEpisode == null) {
            loadPlaylist()
        } else {
            startPlaying()
        }
    }

    /**
     * With no episode selected, playback starts from the latest episode in the state.
     */
    public fun startPlaying() {
        viewModelScope.launch {
            val file = currentEpisode

            if (file == null) {
                playLatestEpisode()
            } else {
                playEpisode(file)
            }
        }
    }

    public fun stopPlaying() {
        player?.pause()
    }

    /**
     * Shows the loading title and button before fetching. On failure the error state is shown with
     * the fixed code below; on success the loaded playlist is applied.
     */
    public fun loadPlaylist() {
        mutableState.update {
            it.copy(
                title = stringProvider(StringKey.Media.Audio.Embed.Podcast.Loading),
                playState = AmaliaPlayButtonState.Loading
            )
        }

        viewModelScope.launch {
            val result = playlistRepository.getPlaylist(
                slug = slug.showSlug,
                suffix = slug.playlistSlug
            )

            when (result) {
                is AmaliaResult.Failure -> showErrorState(-11000)
                is AmaliaResult.Success -> onPlaylistSuccess(result.value)
            }
        }
    }

    /**
     * The episode items must be in the state before `syncActivePlayer` runs, because that method
     * matches the active player's media against them.
     */
    public fun onPlaylistSuccess(playlist: AmaliaPodcastPlaylist) {
        val episodeItems = playlistItemMapper.mapToItems(playlist.episodes)

        mutableState.update {
            it.copy(
                title = playlist.title,
                subtitle = getSubtitle(playlist),
                description = playlist.description,
                imageUrl = playlist.image.buildUrl(),
                isPlaylistLoaded = true,
                playState = AmaliaPlayButtonState.Idle,
                episodeItems = episodeItems
            )
        }
        syncActivePlayer()
    }

    /**
     * The queue is cleared so that only this episode plays. If the same episode is already loaded
     * in the held player, that player simply resumes and nothing is resolved again.
     */
    public fun playEpisode(data: PodcastPlaylistItemData) {
        // Clear other episodes in queue
        queueHolder.clear()

        if (player != null) {
            if (currentEpisode?.id == data.id && player?.state?.mediaId == data.id) {
                player?.play()

                return
            }
        }
        // Otherwise the old player is stopped before the new episode resolves.
        player?.stop()

        // Through the setter, this marks the item and the main button as Loading right away.
        currentEpisode = data.copy(playState = PodcastPlaylistItemData.PlayState.Loading)

        val audioTrackingParameters = AmaliaAudioTrackingParameters(
            startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
            playerPlaybackMode = MCDPGAudioPlayerPlaybackMode.PodcastEmbedPlaylist
        )
        val intent = AmaliaPodcastIntent(
            urn = data.id,
            id = data.id,
            trackingParameters = audioTrackingParameters
        )

        // On success the old player is cleared before the new one is assigned, so its state stops
        // reaching `onPlayerStateChange`. Playback starts through the auth gate before the new
        // player's state is collected.
        viewModelScope.launch {
            when (val result = podcastIntentResolver.resolve(intent)) {
                is AmaliaPodcastIntentResolveResult.Success -> {
                    clearPlayer()
                    player = playerCoordinator.getPlayer(result.playable)
                    startPlaybackWithAuth()
                    observePlayerState()
                }

                is AmaliaPodcastIntentResolveResult.Failure -> {
                    showErrorState(result.exception.errorCode)
                }
            }
        }
    }

    /**
     * Button: Playing becomes Playing with pause allowed, Loading becomes Loading, and Paused,
     * Stopped or no episode becomes Idle. Each item whose id matches the current episode takes its
     * play state; every other item becomes Stopped.
     */
    public fun onEpisodeChange() {
        mutableState.update {
            it.copy(
                playState = when (currentEpisode?.playState) {
                    PodcastPlaylistItemData.PlayState.Playing -> AmaliaPlayButtonState.Playing(canPause = true)
                    PodcastPlaylistItemData.PlayState.Loading -> AmaliaPlayButtonState.Loading
                    else -> AmaliaPlayButtonState.Idle
                },
                episodeItems = it.episodeItems.map { file ->
                    file.copy(
                        playState = when (file.id) {
                            currentEpisode?.id -> currentEpisode!!.playState
                            else -> PodcastPlaylistItemData.PlayState.Stopped
                        }
                    )
                }
            )
        }
    }

    /**
     * Events for media that isn't in this playlist are dropped. Progress is forwarded before the
     * playback state is mapped onto `currentEpisode`.
     */
    public fun onPlayerStateChange(playerState: AmaliaAudioPlayerState) {
        val state = state.value
        val episodeItems = state.episodeItems

        val itemData = episodeItems.firstOrNull { it.id == playerState.mediaId } ?: return

        playerState.playbackState.getProgressOrNull()?.let(::onProgress)

        when (val playbackState = playerState.playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> {
                currentEpisode = itemData.copy(playState = PodcastPlaylistItemData.PlayState.Paused)
            }

            is AmaliaAudioPlayerPlaybackState.Content.Playing -> {
                currentEpisode = itemData.copy(playState = PodcastPlaylistItemData.PlayState.Playing)
            }

            is AmaliaAudioPlayerPlaybackState.Content.Buffering,
            is AmaliaAudioPlayerPlaybackState.Content.Seeking -> {
                currentEpisode = itemData.copy(playState = PodcastPlaylistItemData.PlayState.Loading)
            }

            is AmaliaAudioPlayerPlaybackState.Content.Completed,
            is AmaliaAudioPlayerPlaybackState.Inactive.Stopped,
            is AmaliaAudioPlayerPlaybackState.Inactive.Released -> {
                // The selection is cleared only if it refers to this media, so an end event for
                // another episode doesn't reset a newer choice.
                if (currentEpisode?.id == playerState.mediaId) currentEpisode = null
            }

            is AmaliaAudioPlayerPlaybackState.Content.Error -> {
                // An error shows the Replay state and leaves `currentEpisode` as it is.
                showErrorState(playbackState.exception.errorCode)
            }

            else -> Unit
        }
    }

    /**
     * Finite progress fills in buffer, position and duration, and enables the duration and
     * seeking. Infinite progress zeroes them and disables both. Unknown progress leaves the state
     * untouched.
     */
    public fun onProgress(progress: AmaliaProgress) {
        if (isTrackingSeekbar) return

        when (progress) {
            is AmaliaProgress.Finite -> {
                mutableState.update {
                    it.copy(
                        bufferFraction = progress.bufferedFraction,
                        position = createAccessibleDuration(progress.position),
                        duration = createAccessibleDuration(progress.duration),
                        isDurationVisible = true,
                        isSeekEnabled = true
                    )
                }
            }

            AmaliaProgress.Infinite -> {
                mutableState.update {
                    it.copy(
                        bufferFraction = 0F,
                        position = createAccessibleDuration(0L),
                        duration = createAccessibleDuration(0L),
                        isDurationVisible = false,
                        isSeekEnabled = false
                    )
                }
            }

            AmaliaProgress.Unknown -> { /* do nothing */
            }
        }
    }

    /**
     * Exactly one clip uses the singular string; any other count, including 0, uses the plural.
     */
    public fun getSubtitle(playlist: AmaliaPodcastPlaylist): String = if (playlist.numberOfClips == 1) {
        stringProvider.getString(
            StringKey.Destination.Common.EpisodesCount.Singular(
                playlist.numberOfClips
            )
        )
    } else {
        stringProvider.getString(
            StringKey.Destination.Common.EpisodesCount.Plural(
                playlist.numberOfClips
            )
        )
    }

    /**
     * Keeps the rest of the state but sets the Replay button, so the next tap on it goes to
     * `retry`.
     */
    public fun showErrorState(errorCode: Int) {
        mutableState.update {
            it.copy(
                errorCode = errorCode,
                isDurationVisible = false,
                isSeekEnabled = false,
                playState = AmaliaPlayButtonState.Replay
            )
        }
    }

    /**
     * Does nothing without a player. The button shows Loading until the auth gate calls back, then
     * Idle; later player events set Playing. A NotAllowed response clears the selection, which
     * stops every item.
     */
    public suspend fun startPlaybackWithAuth() {
        val player = player ?: return

        mutableState.update {
            it.copy(
                playState = AmaliaPlayButtonState.Loading
            )
        }

        audioAuthGateStarter.playAudioContent(player) { authProviderResponse ->
            mutableState.update {
                it.copy(
                    playState = AmaliaPlayButtonState.Idle
                )
            }

            when (authProviderResponse) {
                MCDPGAuthProviderResponse.Success.NotAllowed -> {
                    currentEpisode = null
                }

                else -> Unit
            }
        }
    }

    /**
     * If the state has no latest episode, nothing is played.
     */
    public fun playLatestEpisode() {
        state.value.getLatestEpisode()?.also(::playEpisode)
    }

    /**
     * Adopts the player that currently owns audio playback, so the embed mirrors playback that is
     * already running. It returns when there is no such player, and it does nothing when the list
     * is empty or the player's media isn't in it. The embed's own player is disposed first.
     */
    public fun syncActivePlayer() {
        val activePlayer = currentAudioPlayerProvider.getCurrentPlayer() ?: return
        val episodeItems = state.value.episodeItems

        if (!episodeItems.isNullOrEmpty()) {
            if (episodeItems.none { it.id == activePlayer.state.mediaId }) return

            clearPlayer()
            player = activePlayer
            observePlayerState()
        }
    }

    /**
     * The player is captured in a local value so the collector stays bound to that instance. Any
     * previous collector is cancelled first, so only one player feeds `onPlayerStateChange` at a
     * time.
     */
    private fun observePlayerState() {
        val player = player ?: return

        playerStateJob?.cancel("New observer starting")
        playerStateJob = viewModelScope.launch {
            player.stateFlow.collect(::onPlayerStateChange)
        }
    }

    /**
     * The collector is cancelled before disposal, so this view model stops reacting to the player
     * it is releasing.
     */
    public fun clearPlayer() {
        playerStateJob?.cancel()
        playerStateJob = null
        player?.dispose()
        player = null
    }

    /**
     * Bundles the raw milliseconds with text formatted by `toHHmSS` and a spoken description for
     * accessibility.
     */
    public fun createAccessibleDuration(timeInMillis: Long): AmaliaAccessibleDuration = AmaliaAccessibleDuration(
        durationMillis = timeInMillis,
        formattedText = timeInMillis.toHHmSS(),
        contentDescription = contentDescriptionFormatter.formatDuration(timeInMillis)
    )
}
