/*
 * State lives in one StateFlow: loadVideo resets it to loading and resolves the intent in the view
 * model's scope, and the screen's actions and the player's callbacks then replace it. The last
 * intent is kept for retries, and actions that need a video read it from the current content
 * state.
 */
package nl.garnolin.mcdpg.amalia.video.ui.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.core.exception.errorCode
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.tracking.AmaliaPlayerSessionIdProvider
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.util.kotlin.result.valueOrNull
import nl.garnolin.mcdpg.amalia.video.data.auth.AmaliaVideoAuthGate
import nl.garnolin.mcdpg.amalia.video.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.data.intent.AmaliaVideoIntentResolver
import nl.garnolin.mcdpg.amalia.video.data.intent.AmaliaVideoIntentResult
import nl.garnolin.mcdpg.amalia.video.data.repository.AmaliaVideoRepository
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaRecommendationsConfig

/**
 * The state of one video host: loads the intent's playable, shows it idle (or plays it at once
 * when its options say so), plays it once the auth gate allows, shows errors with a retry, and
 * at the end the replay with the production's recommendations when they are enabled.
 */
class VideoHostViewModel(
    private val authGate: AmaliaVideoAuthGate,
    deviceIdProvider: AmaliaDeviceIdProvider,
    private val intentResolver: AmaliaVideoIntentResolver,
    private val recommendationsConfig: AmaliaRecommendationsConfig,
    private val stringProvider: StringProvider,
    private val videoRepository: AmaliaVideoRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow<VideoHostState>(VideoHostState.LoadingState)
    val state: StateFlow<VideoHostState> = mutableState

    /**
     * One buffered slot lets emit return without suspending when a collector is slow; with no
     * collector subscribed, the event is dropped.
     */
    private val mutableEvents = MutableSharedFlow<VideoHostEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<VideoHostEvent> = mutableEvents

    /**
     * Null until the first loadVideo; while it is null, Retry does nothing.
     */
    private var intent: AmaliaVideoIntent? = null

    fun loadVideo(intent: AmaliaVideoIntent, subsequentPlay: Int) {
        this.intent = intent
        // Reset before resolving, so a retry from the error state clears the error at once.
        mutableState.value = VideoHostState.LoadingState
        viewModelScope.launch {
            // The subsequentPlay count goes to the resolver; a failure takes the same path as a
            // player error.
            when (val result = intentResolver.resolve(subsequentPlay, intent)) {
                is AmaliaVideoIntentResult.Failure -> onPlayerError(result.exception)
                is AmaliaVideoIntentResult.Success -> {
                    mutableEvents.emit(VideoHostEvent.VideoLoaded)
                    // Only an explicit true starts playback; false or a null option leaves the
                    // video idle.
                    if (result.playable.playbackOptions.autoPlay == true) play(result.playable)
                    else mutableState.value = VideoHostState.ContentState.IdleState(result.playable)
                }
            }
        }
    }

    fun onAction(action: VideoHostAction) {
        // Null in the loading and error states, so Play and Replay then do nothing.
        val playable = (state.value as? VideoHostState.ContentState)?.playable
        when (action) {
            VideoHostAction.Play -> playable?.let { viewModelScope.launch { play(it) } }
            is VideoHostAction.Retry -> intent?.let { loadVideo(it, action.subsequentPlay) }
            // A replay is a new player session, so the finished player is replaced by a new one.
            is VideoHostAction.Replay -> playable?.let {
                // Copies the tracking parameters with a fresh session id and goes straight to
                // playing without asking the auth gate.
                val parameters = it.trackingParameters.copy(playerSessionId = AmaliaPlayerSessionIdProvider.new())
                mutableState.value = VideoHostState.ContentState.PlayingState(it.copy(trackingParameters = parameters))
            }
            is VideoHostAction.RecommendationClick ->
                (recommendationsConfig as? AmaliaRecommendationsConfig.Enabled)?.onProductionClick?.invoke(action.production)
        }
    }

    private suspend fun play(playable: AmaliaVideoPlayable) {
        // If the gate refuses, the state falls back to idle with the same playable, so a later tap
        // asks again.
        mutableState.value = if (authGate.isPlaybackAllowed(playable)) {
            VideoHostState.ContentState.PlayingState(playable)
        } else {
            VideoHostState.ContentState.IdleState(playable)
        }
    }

    fun onPlayerDestroyed(playable: AmaliaVideoPlayable) {
        // Only a playing host drops back to idle; a destroyed player leaves the completed or error
        // state unchanged.
        if (state.value is VideoHostState.ContentState.PlayingState) {
            mutableState.value = VideoHostState.ContentState.IdleState(playable)
        }
    }

    fun onPlayerError(exception: Throwable) {
        // Network errors and HTTP 404 get their own messages; every other failure, including other
        // HTTP codes, shows video not available.
        val message = when {
            exception is AmaliaNetworkException.NetworkError -> StringKey.Common.Error.NetworkLong
            exception is AmaliaNetworkException.HttpError && exception.errorCode == 404 -> StringKey.Common.Error.VideoNotFound
            else -> StringKey.Common.Error.VideoNotAvailable
        }
        // The reference is the HTTP code for an HTTP error and the exception's errorCode
        // otherwise; for example, a 404 shows "404" with the not-found message.
        val code = (exception as? AmaliaNetworkException.HttpError)?.errorCode ?: exception.errorCode
        mutableState.value = VideoHostState.ErrorState(stringProvider(message), code.toString())
    }

    fun onVideoCompleted(playable: AmaliaVideoPlayable) {
        // Completed is shown at once without recommendations, so the replay appears before any
        // fetch ends.
        mutableState.value = VideoHostState.ContentState.CompletedState(playable, null)
        if (recommendationsConfig is AmaliaRecommendationsConfig.Enabled) {
            viewModelScope.launch {
                val recommendations = videoRepository.getEmbedRecommendations(playable.mediaId.value).valueOrNull()
                // A failed fetch gives null, and the result is written only if the state is
                // unchanged; a replay, new load or error during the fetch keeps its own state.
                if (state.value == VideoHostState.ContentState.CompletedState(playable, null)) {
                    mutableState.value = VideoHostState.ContentState.CompletedState(playable, recommendations)
                }
            }
        }
    }

    /** The host keeps no progress of its own: the player's controls show it. */
    fun onVideoProgress(progress: AmaliaProgress) = Unit
}
