/*
 * Turns player callbacks, fetch results and UI, source and volume changes into new ContentState
 * values and assigns them to the shared StateMachine. Video size and progress instead go straight
 * to their own StateMachine fields. Most entry points return early once release() has run. An
 * exception stored by onAmaliaException stays until clearError() and makes every later
 * onContentStateChanged produce an error state whatever the playbackState. Every state assignment
 * goes through emitState, which skips a value equal to the current state unless forced.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.pellatix.videoplayer.amalia.data.api.call.ResultWrapper
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.ProductionInfo

/**
 * [StateReducer] take actions and applies them onto the [StateMachine].
 */
class StateReducer(val stateMachine: StateMachine) {
    /**
     * Set once by release(); nothing in this class clears it.
     */
    private var isReleased = false
    /**
     * Non-null means content callbacks keep mapping to an error state.
     */
    private var lastError: AmaliaException? = null
    var playerErrorReducer = PlayerErrorReducer(this)
        private set

    fun onProductionInfoAvailable(
        productionInfo: ProductionInfo,
        formNetwork: Boolean,
        fromMediaSource: Boolean,
    ) {
    }

    fun clearError() {
        lastError = null
    }

    fun onContentStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (isReleased) return

        // Starting from a clone means a playbackState outside the four handled values still
        // reaches emitState, as a copy of the current state.
        var newState = stateMachine.state.clone()

        // A pending error overrides playbackState: after onAmaliaException, even a STATE_READY
        // callback yields an error state with the PiP, playing and prepared flags cleared.
        if (lastError != null) {
            val errorState = ContentState.Error.from(stateMachine.state, lastError!!)
            errorState.ui.isPip = false
            errorState.isPlaying = false
            errorState.isPrepared = false
            newState = errorState
        } else when (playbackState) {
            Player.STATE_IDLE -> {
                val idleState = ContentState.Idle.from(stateMachine.state)
                idleState.ui.isPip = false
                idleState.isPlaying = false
                idleState.isPrepared = false
                newState = idleState
            }
            // Buffering leaves isPrepared as from() produced it, and isPlaying follows
            // playWhenReady, so a stall with play requested still counts as playing.
            Player.STATE_BUFFERING -> {
                val readyState = ContentState.Buffering.from(stateMachine.state)
                readyState.isPlaying = playWhenReady
                newState = readyState
            }
            Player.STATE_READY -> {
                val readyState = ContentState.Ready.from(stateMachine.state)
                readyState.isPlaying = playWhenReady
                readyState.isPrepared = true
                newState = readyState
            }
            // Ended clears PiP and playing but does not touch isPrepared.
            Player.STATE_ENDED -> {
                val completedState = ContentState.Completed.from(stateMachine.state)
                completedState.ui.isPip = false
                completedState.isPlaying = false
                newState = completedState
            }
        }

        emitState(newState)
    }

    /**
     * Null errors are ignored. Non-null ones go to PlayerErrorReducer, which was built with this
     * reducer; there is no released check here.
     */
    fun onPlayerError(error: ExoPlaybackException?) {
        if (error != null) {
            playerErrorReducer.handlePlayerError(error)
        }
    }

    fun onVideoSizeChanged(width: Int, height: Int) {
        if (isReleased) return
        val videoFormat = VideoFormat()
        videoFormat.width = width
        videoFormat.height = height
        // Assigned directly rather than through emitState, so no equality check applies.
        stateMachine.videoFormat = videoFormat
    }

    fun onStartFetchProduction() {
        if (isReleased) return
        val fetchingState = ContentState.Fetching.from(stateMachine.state)
        fetchingState.isPlaying = false
        emitState(fetchingState)
    }

    fun onFetchProductionResult(result: ResultWrapper<ProductionInfo>) {
        if (isReleased) return
        // Only a success moves to Idle; a failure emits nothing, so the Fetching state set when
        // the fetch started stays in place.
        if (result is ResultWrapper.Success) {
            val idleState = ContentState.Idle.from(stateMachine.state)
            idleState.isPlaying = false
            emitState(idleState)
        }
    }

    fun onStartFetchAdTag() {
        if (isReleased) return
        val fetchingState = ContentState.Fetching.from(stateMachine.state)
        fetchingState.isPlaying = false
        emitState(fetchingState)
    }

    fun onFetchAdTagResult(result: ResultWrapper<Ad.Target>) {
        if (isReleased) return

        if (result is ResultWrapper.Success) {
            val idleState = ContentState.Idle.from(stateMachine.state)
            idleState.isPlaying = false
            emitState(idleState)
        }
    }

    /**
     * The callback edits a fresh UIState copied from the current one. The state is emitted only if
     * the hash changes: toggling isControlsVisible from false to true emits, while a callback that
     * changes nothing emits nothing.
     */
    fun updateUiState(update: (UIState) -> Unit) {
        if (isReleased) return

        val newState = stateMachine.state.clone()
        val oldHashCode = stateMachine.state.ui.hashCode()
        val uiState = UIState()
        uiState.copy(newState.ui)
        update(uiState)
        newState.ui = uiState
        val newHashCode = uiState.hashCode()

        if (newHashCode != oldHashCode) {
            emitState(newState)
        }
    }

    fun onProgress() {
        if (isReleased) return

        val position = stateMachine.playerManager.getPosition()
        val length = stateMachine.playerManager.getLength()
        val bufferedProgress = stateMachine.playerManager.getBufferedProgress()

        stateMachine.progress = Progress().apply {
            type = "Content"
            this.position = position
            this.duration = length
            // Float division, so a position of 30000 over a length of 60000 gives 0.5.
            progress = (position / length.toFloat())
            this.bufferedProgress = bufferedProgress
        }
    }

    fun updateSource(playerKey: String, src: MediaSource?) {
        if (isReleased) return

        val newState = stateMachine.state.clone()
        newState.mediaSource = src
        newState.playerKey = playerKey

        emitState(newState)
    }

    fun updateVolume(volume: Float) {
        if (isReleased) return

        val newState = stateMachine.state.clone()
        // Only a volume of exactly 0 counts as muted; 0.2, for example, sets isMuted to false.
        // Both values are mirrored into adState.
        newState.isMuted = volume == 0f
        newState.volume = volume
        newState.adState.isMuted = newState.isMuted
        newState.adState.volume = volume
        emitState(newState)
    }

    fun onAmaliaException(amaliaException: AmaliaException) {
        if (isReleased) return

        // Kept so that later onContentStateChanged calls keep reporting this error until
        // clearError() runs.
        lastError = amaliaException
        val errorState = ContentState.Error.from(stateMachine.state, amaliaException)
        errorState.error = amaliaException

        // Forced, so the same error reported twice is still assigned.
        emitState(errorState, forced = true)
    }

    /**
     * With forced set, the equality check is bypassed and a state equal to the current one is
     * assigned anyway.
     */
    fun emitState(state: ContentState, forced: Boolean = false) {
        if (isReleased) return
        if (stateMachine.state.equals(state)) {
            if (!forced) {
                return
            }
        }
        stateMachine.state = state
    }

    fun release() {
        isReleased = true
    }
}
