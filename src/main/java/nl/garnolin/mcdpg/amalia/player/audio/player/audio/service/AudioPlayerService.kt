/*
 * Hosts a media library session around one ExoPlayer, turning player events into actions for
 * per-playable state machines, recording playback history and keeping the session's custom buttons
 * in step with the current playable and speed. onCreate builds the player first, attaches
 * listeners and the progress ticker to it, then wraps it in the session. The shared owner holder
 * decides which pooled state machine receives actions: it is set when a mappable media item starts
 * and cleared on stop, task removal or an unmappable item. Background work runs in a scope on the
 * injected main dispatcher, which dispose cancels before releasing the session and the player.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service

import android.app.PendingIntent
import android.content.Intent
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.ControllerInfo
import io.heap.autocapture.notification.capture.HeapInstrumentation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AudioPlayableHistoryMapper
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlaybackSpeedRepository
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.exoplayer.ExoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.DelegatedMediaLibrarySessionCallback
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionButtonProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.listener.AudioStateActionPlayerListener
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.listener.PlayerEventListener
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.notification.MediaNotificationProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AmaliaAudioPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.packagevalidator.MediaBrowserPackageValidator
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import org.koin.core.component.inject

@OptIn(UnstableApi::class)
class AudioPlayerService : MediaLibraryService(), AmaliaKoinComponent {

    val packageValidator: MediaBrowserPackageValidator by inject()
    val callback: DelegatedMediaLibrarySessionCallback by inject()
    val stateMachinePool: AudioPlayerStateMachinePool by inject()
    val sharedPlayerOwner: AudioSharedPlayerOwnerHolder by inject()
    private val mainDispatcher by inject<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
    val playerHistoryRepository: PlayerHistoryRepository by inject()
    val historyEntityMapper: AudioPlayableHistoryMapper by inject()
    val playableMediaItemMapper: AmaliaAudioPlayableMediaItemMapper by inject()
    val progressTicker: AudioPlayerProgressTicker by inject()
    val exoPlayerFactory: ExoPlayerFactory by inject()
    val mediaNotificationProvider: MediaNotificationProvider by inject()
    val customActionButtonProvider: MediaCustomActionButtonProvider by inject()
    val sessionActivityHolder: SessionActivityHolder by inject()
    val audioPlaybackSpeedRepository: AudioPlaybackSpeedRepository by inject()
    /**
     * Building this scope reads mainDispatcher, so that Koin lookup happens when the service
     * object is constructed rather than on first use.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher)

    private var player: ExoPlayer? = null
    private var mediaLibrarySession: androidx.media3.session.MediaLibraryService.MediaLibrarySession? =
        null
    private var playerAnalyticsListener: AnalyticsListener? = null
    /**
     * Kept so dispose can detach every listener added in onCreate before the player is released.
     */
    private val playerListeners = mutableListOf<Player.Listener>()

    override fun onCreate() {
        super.onCreate()

        // The player must exist before the listeners, the progress ticker and the session, since
        // each of them is attached to it.
        val mPlayer = exoPlayerFactory.createAudio(this)
        player = mPlayer
        AudioStateActionPlayerListener(mPlayer, ::onStateAction)
            .also { mPlayer.addListener(it) }
            .also(playerListeners::add)
        PlayerEventListener(::onCurrentMediaItemChange, ::onPlayerStop)
            .also { mPlayer.addListener(it) }
            .also(playerListeners::add)
        // Stored in a field so dispose can remove the same logger instance later.
        EventLogger().run {
            playerAnalyticsListener = this
            mPlayer.addAnalyticsListener(this)
        }
        observeProgressTicker(mPlayer)
        mediaLibrarySession = MediaLibrarySession.Builder(this, mPlayer, callback).build().also {
            val sessionActivityCreator = sessionActivityHolder.createIntent
            // With no intent creator registered, no session activity is set and tapping the
            // notification does nothing, as the log message says.
            sessionActivityCreator
                ?.let { intentCreator ->
                    // Only use the sessionActivity if a Activity is registered.
                    it.setSessionActivity(getSessionActivityPendingIntent(intentCreator))
                }
                ?: log("SessionActivity Intent creator is null, so no sessionActivity will be set.\nClicking on the Media Notification will do nothing.")
        }

        setMediaNotificationProvider(mediaNotificationProvider)
        // No playable exists yet, so isLive is null and the non-live buttons are shown, with the
        // speed read from the player's current playback parameters.
        syncSessionCommandButtons(playable = null, speed = AmaliaPlayerSpeed(mPlayer.playbackParameters.speed))
    }

    override fun onUpdateNotification(session: MediaSession, startInForegroundRequired: Boolean) {
        // Always request foreground priority, regardless of the requested value.
        super.onUpdateNotification(session, true)
    }

    fun syncSessionCommandButtons(playable: AmaliaAudioPlayable?, speed: AmaliaPlayerSpeed) {
        val commandButtons = getCommandButtons(playable, speed)
        mediaLibrarySession?.setCustomLayout(commandButtons)
    }

    /**
     * Only isLive == true yields no buttons; a null playable or false gives seek backwards, seek
     * forwards and a speed button built from the given speed, e.g. 1.5 speed gives three buttons,
     * the last for 1.5.
     */
    fun getCommandButtons(playable: AmaliaAudioPlayable?, speed: AmaliaPlayerSpeed): List<CommandButton> {
        val isLive = playable?.isLive
        return if (isLive == true) {
            emptyList()
        } else {
            listOf(
                customActionButtonProvider.seekBackwards,
                customActionButtonProvider.seekForwards,
                customActionButtonProvider.getSpeed(speed)
            )
        }
    }

    /**
     * Returning null refuses the controller's connection.
     */
    override fun onGetSession(controllerInfo: ControllerInfo): MediaLibrarySession? {
        return if (controllerInfo.isValidSession()) {
            mediaLibrarySession
        } else {
            null
        }
    }

    override fun onDestroy() {
        dispose()
        super.onDestroy()
    }

    // Handle swipe away from recent activity by stopping the player
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopPlayback()
    }

    /**
     * Playback is stopped first so pooled state machines still get Stop before the pool is
     * disposed; the session is released before the player it wraps, and listeners are removed
     * before player.release.
     */
    private fun dispose() {
        stopPlayback()
        coroutineScope.cancel(message = "Service has been destroyed")
        progressTicker.dispose()
        mediaLibrarySession?.release()
        mediaLibrarySession = null
        playerListeners.forEach {
            player?.removeListener(it)
        }
        playerAnalyticsListener?.let {
            player?.removeAnalyticsListener(it)
        }
        player?.release()
        stateMachinePool.dispose()
    }

    /**
     * Sends Stop to every pooled state machine, not only the current one, and clears the owner so
     * later actions reach no state machine until a new item starts.
     */
    fun stopPlayback() {
        player?.stop()
        stateMachinePool.getAll().forEach { stateMachine ->
            stateMachine.onAction(AmaliaAudioPlayerStateAction.Stop)
        }
        sharedPlayerOwner.currentOwner = null
    }

    fun ControllerInfo.isValidSession(): Boolean {
        // A controller whose package name equals this literal string is accepted without
        // consulting the validator; any other caller must be known to the validator by package
        // name and uid.
        val validMedia3Package = "android.media.session.MediaController" == packageName
        return validMedia3Package || packageValidator.isKnownCaller(packageName, uid)
    }

    /**
     * Returns null when there is no owner; otherwise getOrCreateStateMachine may add a new state
     * machine to the pool for that owner.
     */
    fun getCurrentStateMachine(): AmaliaAudioPlayerStateMachine? {
        return sharedPlayerOwner.currentOwner?.let {
            stateMachinePool.getOrCreateStateMachine(it)
        }
    }

    /**
     * The playable is read once before dispatch, but sendToCurrentStateMachine looks the state
     * machine up again at call time; action types not listed fall to the else branch and are
     * dropped.
     */
    fun onStateAction(action: AmaliaAudioPlayerStateAction) {
        fun sendToCurrentStateMachine() = getCurrentStateMachine()?.onAction(action)

        val currentStateMachine = getCurrentStateMachine()
        val playable = currentStateMachine?.playable
        when (action) {
            is AmaliaAudioPlayerStateAction.PlayerStateChange,
            is AmaliaAudioPlayerStateAction.Error,
            is AmaliaAudioPlayerStateAction.Stop,
            is AmaliaAudioPlayerStateAction.Pause,
            is AmaliaAudioPlayerStateAction.Progress,
            is AmaliaAudioPlayerStateAction.Release,
            is AmaliaAudioPlayerStateAction.Seek,
            is AmaliaAudioPlayerStateAction.SetVolume -> {
                sendToCurrentStateMachine()
            }

            is AmaliaAudioPlayerStateAction.SetPlaybackSpeed -> {
                // Buttons are refreshed and the speed is saved per playable type (a null type when
                // no owner exists) before the state machine is told of the change.
                val speed = action.speed
                syncSessionCommandButtons(playable, speed)
                audioPlaybackSpeedRepository.setSpeed(speed, playable?.type)
                sendToCurrentStateMachine()
            }

            else -> Unit
        }
    }

    /**
     * Each media item change either makes the mapped playable the owner or, when mediaItem is null
     * or cannot be mapped, clears the owner.
     */
    fun onCurrentMediaItemChange(mediaItem: MediaItem?) {
        val playable = mediaItem?.let(playableMediaItemMapper::toPlayable)
        if (playable != null) {
            val historyEntity = historyEntityMapper.toHistoryEntity(playable)

            // The history write is launched asynchronously, so it does not hold up the switch; it
            // is cancelled with the scope if the service is destroyed first.
            coroutineScope.launch { playerHistoryRepository.addItem(historyEntity) }
            sharedPlayerOwner.currentOwner = playable

            val savedSpeed = audioPlaybackSpeedRepository.getSpeed(playable.type)
            // Restores the speed saved for this playable type only when it differs, e.g. player at
            // 1.0 and saved 1.5 leads to setPlaybackSpeed(1.5), while saved 1.0 leaves the player
            // untouched.
            if (player?.playbackParameters?.speed != savedSpeed.value) {
                player?.setPlaybackSpeed(savedSpeed.value)
            }
            getCurrentStateMachine()?.onAction(AmaliaAudioPlayerStateAction.SetPlaybackSpeed(savedSpeed))
            syncSessionCommandButtons(playable, savedSpeed)
        } else {
            sharedPlayerOwner.currentOwner = null // Clear the current owner
        }

        // Stop all state machines, except the current (if active) one
        getCurrentStateMachine().let { currentStateMachine ->
            stateMachinePool
                .getAll()
                .toMutableList()
                .apply { currentStateMachine?.also(::remove) }
                .forEach {
                    // The pool's list is copied before the current state machine is removed, so
                    // the pool itself is not mutated; with no owner, every pooled state machine is
                    // stopped.
                    it.onAction(AmaliaAudioPlayerStateAction.Stop)
                }
        }
    }

    @Suppress("MagicNumber")
    fun getSessionActivityPendingIntent(sessionActivityCreator: () -> Intent): PendingIntent {
        // The request code 8888 is fixed and FLAG_CANCEL_CURRENT is passed, so each call replaces
        // any earlier PendingIntent with the same code and intent; FLAG_IMMUTABLE keeps receivers
        // from filling in the intent.
        return HeapInstrumentation.instrument_android_app_PendingIntent_getActivity(
            this,
            8888,
            sessionActivityCreator(),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Only clears the owner; unlike stopPlayback it sends no Stop to the state machines.
     */
    fun onPlayerStop() {
        sharedPlayerOwner.currentOwner = null
    }

    fun observeProgressTicker(player: Player) {
        val progressTickFlow = progressTicker.start(player)
        // A null flow means no progress actions are ever sent for this service instance; the
        // method just logs and returns.
        if (progressTickFlow == null) {
            log("Failed to start progress ticker. No progress updates will be sent!")
            return
        }
        coroutineScope.launch {
            progressTickFlow.collect {
                // The state machine is looked up on each tick so progress follows owner changes,
                // and isLive is read from the player at that moment; ticks that are not Finite are
                // ignored.
                val stateMachine = getCurrentStateMachine()
                if (it is AmaliaProgress.Finite) {
                    stateMachine?.onAction(
                        AmaliaAudioPlayerStateAction.Progress(
                            position = it.position,
                            duration = it.duration,
                            bufferedFraction = it.bufferedFraction,
                            isLive = player.isCurrentMediaItemLive
                        )
                    )
                }
            }
        }
    }

    companion object
}
