/*
 * Follows whichever audio player a provider reports as current and mirrors that player's state
 * stream into Compose state for a fullscreen player screen. From that state it derives a main or
 * queue section, plus the actions and controls that the UI shows. Each time the provider emits,
 * the old player is disposed and a new state collection starts. User input goes either to the
 * active player (play, pause, seek, speed) or to the queue player (skip, jump to an item). Seeking
 * has two phases, drag then release, and the pending target is shown until the player's progress
 * confirms it. Errors and dismissal go out as one-shot events.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.analytics.audio.ui.AudioUiInteractionItemClickFactory
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioPendingSeek
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSection
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioTypeTag
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueCalculator
import nl.garnolin.mcdpg.amalia.audio.queue.player.AmaliaAudioQueuePlayer
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.model.exception.HumanReadableErrorMessage
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.ext.seekBackwards
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.ext.seekForwards
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.ext.setNextPlaybackSpeed
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.isPlayWhenReady
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.progressOrNull
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AmaliaAudioPlayerContextHolder
import nl.garnolin.mcdpg.amalia.player.audio.tracking.control.AmaliaAudioPlayerControlTracker
import nl.garnolin.mcdpg.amalia.player.core.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.player.core.ext.durationOrNull
import nl.garnolin.mcdpg.amalia.player.core.ext.positionOrNull
import nl.garnolin.mcdpg.amalia.player.core.ext.remainingMillis
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.tracking.audio.AmaliaAudioUiTracker

/**
 * The audio playback and theme modules are read only at construction to pick the icon resources,
 * so later changes to them are not reflected.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class CurrentAudioViewModel internal constructor(
    private val currentPlayerProvider: AmaliaCurrentAudioPlayerProvider,
    private val stringProvider: StringProvider,
    private val shareInfoProvider: ShareInfoProvider,
    private val tracker: AmaliaAudioUiTracker,
    private val controlTracker: AmaliaAudioPlayerControlTracker,
    private val queuePlayer: AmaliaAudioQueuePlayer,
    private val queueCalculator: AmaliaAudioQueueCalculator,
    private val mainDispatcher: CoroutineDispatcher,
    private val contentDescriptionFormatter: AmaliaContentDescriptionFormatter,
    private val audioContextHolder: AmaliaAudioPlayerContextHolder,
    audioPlaybackModule: AmaliaAudioPlaybackModule,
    themeModule: AmaliaThemeModule,
) : ViewModel() {
    /**
     * Owned by this view model: it is replaced and disposed only through disposeActivePlayer. It
     * is not Compose state, so the UI reads playable and currentPlayerState instead of this field.
     */
    private var activePlayer: AmaliaAudioPlayer? = null

    val premiumIconRes: Int = themeModule.theme.icons.premium
    val liveIconRes: Int = audioPlaybackModule.liveLabelImage
    /**
     * Read once at construction; the value is not refreshed later.
     */
    val shareEnabled = shareInfoProvider.isShareEnabled()

    /**
     * One slot of extra buffer with DROP_OLDEST lets tryEmit succeed without suspending, keeping
     * only the latest undelivered error; with no subscriber a shared flow without replay loses the
     * emission.
     */
    private val errorEventMutable =
        MutableSharedFlow<HumanReadableErrorMessage>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val errorEventFlow = errorEventMutable.asSharedFlow()

    /**
     * Buffered the same way as the error flow, so repeated dismiss calls collapse into at most one
     * pending event.
     */
    private val dismissEventMutable =
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val dismissEventFlow = dismissEventMutable.asSharedFlow()

    /**
     * Held in Compose state so that the position getters read inside the derived section state
     * recompute when a seek starts, is released or is confirmed.
     */
    private var currentAudioPendingSeek by mutableStateOf<CurrentAudioPendingSeek>(CurrentAudioPendingSeek.None)
    val imageUrl by derivedStateOf { playable?.imageUrl }
    val podcastSeriesName by derivedStateOf { playable?.seriesName }
    /**
     * Holds the playable shown before the most recent player switch; it is set only by the player
     * collector.
     */
    var previousPlayable by mutableStateOf<AmaliaAudioPlayable?>(null)
        private set
    var playable by mutableStateOf<AmaliaAudioPlayable?>(null)
        private set

    var currentPlayerState by mutableStateOf<AmaliaAudioPlayerState?>(null)
        private set

    var requestedSection by mutableStateOf(CurrentAudioSection.Main)
        private set

    /**
     * Seeded with the flow's current value so the first composition already has the list before
     * the collector below starts.
     */
    var queue by mutableStateOf(queueCalculator.queueFlow.value)
        private set

    val hasQueue by derivedStateOf { queue.isNotEmpty() }

    /**
     * Speed change is offered unless the playable is known to be live, so a null playable still
     * gets it. For example, a live playable with a non-empty queue yields only ShowQueue.
     */
    val actions by derivedStateOf {
        val playable = playable
        buildList {
            if (playable == null || !playable.isLive) {
                add(CurrentAudioAction.ChangeSpeed)
            }
            if (hasQueue) add(CurrentAudioAction.ShowQueue)
        }
    }

    /**
     * An action is highlighted when the speed value differs from 1f, or when the resolved section
     * state is actually the queue.
     */
    val activeActions by derivedStateOf {
        actions.filter { action ->
            when (action) {
                CurrentAudioAction.ChangeSpeed -> currentSpeed?.value != 1f
                CurrentAudioAction.ShowQueue -> state is CurrentAudioSectionState.Queue
            }
        }
    }

    /**
     * A requested Queue section can still resolve to a Main state, because createQueueState falls
     * back when there is no queue or no current item.
     */
    val state by derivedStateOf {
        when (requestedSection) {
            CurrentAudioSection.Main -> {
                createMainState()
            }
            CurrentAudioSection.Queue -> {
                createQueueState()
            }
        }
    }

    private var observePlayerStateJob: Job? = null

    private fun getCurrentPlayable(): AmaliaAudioPlayable? {
        return activePlayer?.playable
    }

    /**
     * Both collectors run on the main dispatcher, so the Compose state they write is only touched
     * from that thread.
     */
    init {
        viewModelScope.launch(mainDispatcher) {
            currentPlayerProvider
                .createCurrentPlayerFlow(viewModelScope)
                .collect { newPlayer ->
                    val hadActivePlayer = activePlayer != null
                    disposeActivePlayer()

                    if (newPlayer == null) {
                        if (hadActivePlayer) {
                            dismiss()
                        }
                    } else {
                        activePlayer = newPlayer
                        // Copied before playable is overwritten, so it reflects the player that
                        // was just replaced.
                        previousPlayable = playable
                        playable =
                            newPlayer.playable
                        // Must run after activePlayer is assigned, because observePlayerState
                        // reads that field to pick the flow it collects.
                        observePlayerState()
                    }
                }
        }

        viewModelScope.launch(mainDispatcher) {
            queueCalculator.queueFlow.collect { list ->
                queue = list
                // Reads the resolved state rather than requestedSection, so the view goes back to
                // Main after any queue update only while the queue view is actually shown.
                val state = state
                if (state is CurrentAudioSectionState.Queue) {
                    requestedSection = CurrentAudioSection.Main
                }
            }
        }
    }

    /**
     * The player is disposed explicitly here; the jobs in viewModelScope end with the scope.
     */
    override fun onCleared() {
        disposeActivePlayer()
    }

    fun onActivityStart() {
        audioContextHolder.setFullscreen(true)
    }

    fun onActivityStop() {
        audioContextHolder.setFullscreen(false)
    }

    /**
     * The pager's index maps directly to a queue position, because createMainState builds one
     * image per queue item in queue order.
     */
    fun onImageItemChange(index: Int) {
        queuePlayer.playItemAt(index, AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay)
    }

    /**
     * The new speed reaches the UI only when the player emits its next state, since currentSpeed
     * is read from currentPlayerState.
     */
    fun onSpeedClick() {
        activePlayer?.setNextPlaybackSpeed()
    }

    fun onQueueClick() {
        requestedSection = CurrentAudioSection.Queue
    }

    fun closeQueue() {
        requestedSection = CurrentAudioSection.Main
    }

    /**
     * playWhenReady is read before dispatching, so TogglePlay pauses whenever the player intends
     * to play, including while buffering, and plays otherwise. Seeks move by 15000 ms, that is 15
     * seconds.
     */
    fun onControlClick(control: CurrentAudioControl) {
        val player = activePlayer ?: return
        val playWhenReady = player.state.playbackState.isPlayWhenReady
        when (control) {
            CurrentAudioControl.SkipToPrevious -> skipToPrevious()
            CurrentAudioControl.SeekBackwards -> activePlayer?.seekBackwards(seekIncrement = 15000L)
            CurrentAudioControl.TogglePlay -> if (playWhenReady) activePlayer?.pause() else activePlayer?.play()
            CurrentAudioControl.SeekForwards -> activePlayer?.seekForwards(seekIncrement = 15000L)
            CurrentAudioControl.SkipToNext -> skipToNext()
        }
    }

    /**
     * Called repeatedly during a drag; each call only overwrites the target and does not touch the
     * player. For example, a fraction of 0.25 of a 200000 ms duration stores Ongoing(50000).
     * Nothing is stored while the duration is unknown.
     */
    fun onSeek(fraction: Float) {
        currentProgress?.durationOrNull?.let { duration ->
            currentAudioPendingSeek = CurrentAudioPendingSeek.Ongoing((duration * fraction).toLong())
        }
    }

    /**
     * Only an Ongoing drag proceeds, so a second release while a seek is being processed does not
     * seek again.
     */
    fun onSeekFinished() {
        val seekTo =
            when (val currentPendingSeek = currentAudioPendingSeek) {
                is CurrentAudioPendingSeek.None -> return
                is CurrentAudioPendingSeek.Processing -> return
                is CurrentAudioPendingSeek.Ongoing -> {
                    currentPendingSeek.seekTo
                }
            }

        // Switching to Processing before calling seek keeps the displayed position on the target
        // until updatePendingSeek sees the player arrive.
        currentAudioPendingSeek = CurrentAudioPendingSeek.Processing(seekTo)

        activePlayer?.seek(seekTo)
    }

    /**
     * Records an analytics event only; nothing is tracked when there is no playable or it has no
     * tracking id.
     */
    fun onShareButtonPressed() {
        val trackingId = getCurrentPlayable()?.trackingId
        if (trackingId != null) {
            tracker.track(AudioUiInteractionItemClickFactory.createFullscreenPlayerShareEvent(trackingId))
        }
    }

    fun skipToPrevious() {
        val player = activePlayer ?: return
        // The event is tracked with the playable being left, before the queue player switches
        // items.
        controlTracker.onSkipToPreviousInQueue(player.playable)
        queuePlayer.playPreviousItem(AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay)
    }

    fun skipToNext() {
        val player = activePlayer ?: return
        controlTracker.onSkipToNextInQueue(player.playable)
        queuePlayer.playNextItem(AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay)
    }

    private fun disposeActivePlayer() {
        // Collection is cancelled first so that no state from the old player arrives after it is
        // disposed.
        observePlayerStateJob?.cancel("Player disposed")
        observePlayerStateJob = null
        activePlayer?.dispose()
        activePlayer = null
    }

    private fun observePlayerState() {
        // Cancels any earlier collection so that only one player's states feed this view model; if
        // activePlayer is null, the new job finishes at once.
        observePlayerStateJob?.cancel("observePlayerState invoked")
        observePlayerStateJob =
            viewModelScope.launch(mainDispatcher) {
                activePlayer
                    ?.stateFlow
                    ?.collect { playerState: AmaliaAudioPlayerState ->
                        onNewPlayerState(playerState)
                    }
            }
    }

    /**
     * Stores every state for the derived values, and only the Error case does more, turning the
     * exception into a readable message event.
     */
    private fun onNewPlayerState(playerState: AmaliaAudioPlayerState) {
        currentPlayerState = playerState
        playerState.progressOrNull?.let { progress ->
            updatePendingSeek(progress)
        }
        when (val playerPlaybackState = playerState.playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Error -> {
                onError(playerPlaybackState.exception.toHumanReadable(stringProvider = stringProvider))
            }
            is AmaliaAudioPlayerPlaybackState.Content.Buffering -> {
            }
            is AmaliaAudioPlayerPlaybackState.Content.Completed -> {
            }
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> {
            }
            is AmaliaAudioPlayerPlaybackState.Content.Playing -> {
            }
            is AmaliaAudioPlayerPlaybackState.Content.Seeking -> {
            }
            is AmaliaAudioPlayerPlaybackState.Inactive -> {
            }
        }
    }

    // Clears the pending seek once the player has reached the sought position
    private fun updatePendingSeek(progress: AmaliaProgress) {
        val currentPendingSeek = currentAudioPendingSeek
        if (currentPendingSeek is CurrentAudioPendingSeek.Processing) {
            val currentPositionMs = progress.positionOrNull
            if (currentPositionMs != null) {
                // A tolerance of 100 ms: with a target of 50000, a position of 50040 gives a
                // distance of 40 and clears the pending seek, while 49800 keeps it Processing. An
                // unknown position also keeps it.
                val distanceToPlayerTarget = abs(currentPositionMs - currentPendingSeek.soughtTo)
                if (distanceToPlayerTarget < 100) {
                    currentAudioPendingSeek = CurrentAudioPendingSeek.None
                }
            }
        }
    }

    private fun onError(message: HumanReadableErrorMessage) {
        errorEventMutable.tryEmit(message)
    }

    fun dismiss() {
        dismissEventMutable.tryEmit(Unit)
    }

    /**
     * Splits the milliseconds into whole hours plus minutes and seconds within the hour. For
     * example, 3725000 gives 1, 2 and 5, shown as "1:02:05", and 125000 is shown as "2:05". The
     * formatter supplies the spoken form.
     */
    fun formatDuration(duration: Long): AmaliaAccessibleDuration {
        val value = duration.toDuration(DurationUnit.MILLISECONDS)
        val hours = value.inWholeHours
        val minutes = (value.inWholeMinutes % 60).toInt()
        val seconds = (value.inWholeSeconds % 60).toInt()

        val visual = formatDuration(hours, minutes, seconds)
        val spoken = contentDescriptionFormatter.formatDuration(hours, minutes, seconds)
        return AmaliaAccessibleDuration(duration, visual, spoken)
    }

    private fun formatDuration(
        hours: Long,
        minutes: Int,
        seconds: Int,
    ): String =
        buildList {
            if (hours != 0L) add(hours.toString())
            // Minutes are zero-padded only when an hours part precedes them; String.format uses
            // the default locale.
            add(if (hours != 0L) String.format("%02d", minutes) else minutes.toString())
            add(String.format("%02d", seconds))
        }.joinToString(":")

    private val currentProgress: AmaliaProgress?
        get() = currentPlayerState?.progressOrNull

    /**
     * A pending seek target takes precedence over the player's position, so the seek bar does not
     * snap back during a drag or while the player catches up.
     */
    val currentPositionMillis: Long?
        get() =
            when (val pendingSeek = currentAudioPendingSeek) {
                is CurrentAudioPendingSeek.None -> null
                is CurrentAudioPendingSeek.Ongoing -> pendingSeek.seekTo
                is CurrentAudioPendingSeek.Processing -> pendingSeek.soughtTo
            } ?: currentProgress?.positionOrNull

    val currentProgressFraction: Float?
        get() {
            // The inner return null exits the getter when the duration is unknown. For example,
            // 50000 divided by 200000 gives 0.25.
            return currentPositionMillis?.toFloat()?.div(currentProgress?.durationOrNull ?: return null)
        }

    val currentProgressTime: AmaliaAccessibleDuration?
        get() = currentPositionMillis?.let { formatDuration(it) }

    val currentRemainingDuration: AmaliaAccessibleDuration?
        get() = currentProgress?.remainingMillis?.let { formatDuration(it) }

    private val currentSpeed: AmaliaPlayerSpeed?
        get() = currentPlayerState?.playerConfigState?.speed

    private val currentSpeedString: String
        get() = currentSpeed?.format().orEmpty()

    /**
     * isLive is false when there is no playable. A live item with a queue gives SkipToPrevious,
     * TogglePlay and SkipToNext; a non-live item without a queue gives SeekBackwards, TogglePlay
     * and SeekForwards.
     */
    val controls: List<CurrentAudioControl>
        get() =
            buildList {
                val isLive = playable?.isLive ?: false
                if (hasQueue) {
                    add(CurrentAudioControl.SkipToPrevious)
                }
                if (!isLive) {
                    add(CurrentAudioControl.SeekBackwards)
                }
                add(CurrentAudioControl.TogglePlay)
                if (!isLive) {
                    add(CurrentAudioControl.SeekForwards)
                }
                if (hasQueue) {
                    add(CurrentAudioControl.SkipToNext)
                }
            }

    private fun createMainState(): CurrentAudioSectionState.Main {
        val playable = playable
        val shareInfo = playable?.let { shareInfoProvider.getCurrentShareInfo(it) }
        val playbackState = currentPlayerState?.playbackState
        val isPlaying = playbackState != null && playbackState.isPlayWhenReady
        val isLive = playable?.isLive == true

        val typeTag =
            when {
                // Premium takes precedence, so a premium live item is tagged Premium.
                playable?.isPremium == true -> CurrentAudioTypeTag.Premium
                isLive -> CurrentAudioTypeTag.Live

                else -> CurrentAudioTypeTag.None
            }

        val podcastSeriesName = podcastSeriesName

        // Missing image URLs become empty strings so that the list stays index-aligned with the
        // queue for onImageItemChange.
        val imageUrls =
            if (queue.isEmpty()) {
                listOf(playable?.imageUrl ?: "")
            } else {
                queue.map { it.imageUrl ?: "" }
            }

        // An index of -1 from the calculator falls back to the first image.
        val currentImageIndex =
            queueCalculator.currentItemIndex.takeIf { it != -1 }
                ?: 0

        return CurrentAudioSectionState.Main(
            isPlaying = isPlaying,
            currentSpeed = currentSpeedString,
            title = playable?.title,
            shareInfo = shareInfo,
            progressFraction = currentProgressFraction,
            progressTime = currentProgressTime,
            remainingDuration = currentRemainingDuration,
            descriptionHtml = playable?.descriptionHtml,
            disclaimer = playable?.disclaimer,
            controls = controls,
            typeTag = typeTag,
            showSeekbar = !isLive,
            isPremiumPlaceholder = playable?.isPremiumPlaceholder == true,
            queueImages = imageUrls,
            queueImagesIndex = currentImageIndex,
            currentImageContentDescription = podcastSeriesName,
        )
    }

    /**
     * Both fallbacks return a Main state even though the queue section was requested.
     */
    private fun createQueueState(): CurrentAudioSectionState {
        if (!hasQueue) return createMainState()

        val currentItem = queueCalculator.currentItem
        return if (currentItem == null) {
            createMainState()
        } else {
            val nextItems = queueCalculator.nextItems
            val audioSpeed = currentSpeedString
            CurrentAudioSectionState.Queue(currentItem, nextItems, audioSpeed)
        }
    }
}
