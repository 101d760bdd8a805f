/*
 * Shows one video player in Compose and drives it from a view model's state. VideoHost asks the
 * view model to load each new intent and increments a shared play counter whenever a load event
 * arrives. It wraps the output in device-info, theme and feature providers. With the interface
 * enabled, VideoHostStateSwitch chooses between the loading, error and content layouts, and
 * VideoHostContent chooses between idle, playing and completed. Otherwise only the playing state
 * is drawn. Player events first update the view model or the screen-on manager and are then
 * forwarded unchanged to the caller's listener.
 */
package nl.garnolin.mcdpg.amalia.video.ui.host

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import java.util.UUID
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.video.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoContainer
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoLoadingOverlay
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaRecommendationsConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoEvent
import nl.garnolin.mcdpg.amalia.video.ui.common.screen.rememberScreenOnManager
import nl.garnolin.mcdpg.amalia.video.ui.common.skin.VideoPlayerSkinProvider
import nl.garnolin.mcdpg.amalia.video.ui.common.util.viewModelKey
import nl.garnolin.mcdpg.amalia.video.ui.host.layout.VideoHostCompleted
import nl.garnolin.mcdpg.amalia.video.ui.host.layout.VideoHostError
import nl.garnolin.mcdpg.amalia.video.ui.host.layout.VideoHostIdle
import nl.garnolin.mcdpg.amalia.video.ui.host.layout.VideoHostPlaying
import nl.garnolin.mcdpg.amalia.video.ui.provider.VideoFeatureProvider
import nl.garnolin.mcdpg.amalia.video.ui.provider.LocalAmaliaVideoPlayCounter
import nl.garnolin.mcdpg.amalia.video.ui.theme.VideoThemeProvider
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The view model is requested with a key built from playerKey, so each player key resolves to its
 * own VideoHostViewModel inside the Amalia Koin scope. recommendationsConfig is handed to the view
 * model's definition through parametersOf. The module default is resolved from the shared Koin
 * context and supplies the feature provider.
 */
@Composable
fun VideoHost(
    config: AmaliaVideoConfig,
    intent: AmaliaVideoIntent,
    playerKey: UUID,
    listener: ((AmaliaVideoEvent) -> Unit)?,
    modifier: Modifier = Modifier,
    recommendationsConfig: AmaliaRecommendationsConfig = AmaliaRecommendationsConfig.Disabled,
    module: AmaliaVideoUiModule = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    viewModel: VideoHostViewModel =
        koinViewModel(
            key = viewModelKey<VideoHostViewModel>(id = playerKey),
            scope = AmaliaKoinScopeProvider.get(),
        ) { parametersOf(recommendationsConfig) },
) {
    // The counter comes from the composition local, so every host under the same provider shares
    // one count.
    val playCounter = LocalAmaliaVideoPlayCounter.current
    val state by viewModel.state.collectAsState()
    // Wrapping the listener means the event lambdas read callback.value only when an event fires.
    // A player holding a lambda from an earlier composition therefore still reaches the caller's
    // latest listener.
    val callback = rememberUpdatedState(listener)
    val screenStateManager = rememberScreenOnManager()

    /**
     * Loads the video whenever the intent changes.
     */
    LaunchedEffect(intent) {
        // The effect is keyed on intent, so it reruns only when the intent changes, not on
        // recomposition. subsequentPlay is read once, at the moment the effect starts.
        viewModel.loadVideo(intent, playCounter.subsequentPlay)
    }

    /**
     * Observing the events
     */
    LaunchedEffect(intent) {
        // This collector is keyed on intent as well, so it is cancelled and restarted with each
        // new intent. It runs alongside the loading effect. Only VideoLoaded affects the counter,
        // which is what makes later loads and retries read an updated subsequentPlay.
        viewModel.events
            .collect { event ->
                when (event) {
                    is VideoHostEvent.VideoLoaded -> {
                        playCounter.increment()
                    }
                }
            }
    }

    AmaliaDeviceInfoProvider {
        VideoThemeProvider {
            VideoFeatureProvider(featureProvider = module.featureProvider) {
                VideoContainer(modifier = modifier) {
                    // state is a delegated property, so the `is` check below cannot smart-cast it.
                    // Copying it into a local val lets the PlayingState branch pass a typed
                    // currentState.
                    val currentState = state
                    when {
                        // Video player with the host interface (idle, error, loading and completed states)
                        config.interfaceEnabled -> {
                            // In this branch every state gets a layout. VideoPlay and VideoPause
                            // turn the screen-on manager on and off for the given playable.
                            // Destroy, error, completion and progress events go to the view model,
                            // and any other event is only forwarded.
                            VideoHostStateSwitch(
                                state = state,
                                config = config,
                                playerKey = playerKey,
                                onAction = viewModel::onAction,
                                listener = { event ->
                                    when (event) {
                                        is AmaliaVideoEvent.PlayerDestroyed -> viewModel.onPlayerDestroyed(event.playable)
                                        is AmaliaVideoEvent.PlayerError -> viewModel.onPlayerError(event.exception)
                                        is AmaliaVideoEvent.VideoCompleted -> viewModel.onVideoCompleted(event.playable)
                                        is AmaliaVideoEvent.VideoProgress -> viewModel.onVideoProgress(event.progress)
                                        is AmaliaVideoEvent.VideoPlay -> screenStateManager.enable(event.playable)
                                        is AmaliaVideoEvent.VideoPause -> screenStateManager.disable(event.playable)
                                        else -> Unit
                                    }

                                    // Serve all events back to listener
                                    callback.value?.invoke(event)
                                },
                                modifier = Modifier.fillMaxSize(),
                            )
                        }

                        // Video player without the host interface
                        currentState is VideoHostState.ContentState.PlayingState -> {
                            // Without the interface, only PlayingState draws anything. Loading,
                            // error, idle and completed all fall to the else branch and leave the
                            // container empty. The event routing here repeats the interface
                            // branch, so a change to one should be made to the other.
                            VideoHostPlaying(
                                state = currentState,
                                config = config,
                                playerKey = playerKey,
                                listener = { event ->
                                    when (event) {
                                        is AmaliaVideoEvent.PlayerDestroyed -> viewModel.onPlayerDestroyed(event.playable)
                                        is AmaliaVideoEvent.PlayerError -> viewModel.onPlayerError(event.exception)
                                        is AmaliaVideoEvent.VideoCompleted -> viewModel.onVideoCompleted(event.playable)
                                        is AmaliaVideoEvent.VideoProgress -> viewModel.onVideoProgress(event.progress)
                                        is AmaliaVideoEvent.VideoPlay -> screenStateManager.enable(event.playable)
                                        is AmaliaVideoEvent.VideoPause -> screenStateManager.disable(event.playable)
                                        else -> Unit
                                    }

                                    // Serve all events back to listener
                                    callback.value?.invoke(event)
                                },
                                modifier = Modifier.fillMaxSize(),
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}

/**
 * Branches on the top-level state kind. ContentState variants are delegated to VideoHostContent,
 * so new content variants are handled there rather than here.
 */
@Suppress("ModifierMissing")
@Composable
private fun VideoHostStateSwitch(
    state: VideoHostState,
    config: AmaliaVideoConfig,
    playerKey: UUID,
    onAction: (VideoHostAction) -> Unit,
    listener: (AmaliaVideoEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The counter is captured here, but subsequentPlay is read only inside the retry lambda. A
    // retry therefore uses the count current at the time of the click, not at composition.
    val playCounter = LocalAmaliaVideoPlayCounter.current
    when (state) {
        is VideoHostState.ContentState -> {
            VideoHostContent(
                state = state,
                config = config,
                onAction = onAction,
                listener = listener,
                playerKey = playerKey,
                modifier = modifier,
            )
        }

        is VideoHostState.ErrorState -> {
            VideoHostError(
                state = state,
                onRetry = { onAction(VideoHostAction.Retry(playCounter.subsequentPlay)) },
                modifier = modifier,
            )
        }

        is VideoHostState.LoadingState -> {
            // The loading state shows only the overlay, with no player and no listener wiring.
            VideoLoadingOverlay(modifier = modifier)
        }
    }
}

/**
 * Chooses the layout for a ContentState. Only PlayingState receives playerKey and the event
 * listener. Idle and completed receive onAction instead, so actions from those screens go straight
 * to the view model.
 */
@Suppress("ModifierMissing")
@Composable
private fun VideoHostContent(
    playerKey: UUID,
    state: VideoHostState.ContentState,
    config: AmaliaVideoConfig,
    listener: (AmaliaVideoEvent) -> Unit,
    onAction: (VideoHostAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The skin provider wraps all three layouts and is built from the current playable. When the
    // state switches between idle, playing and completed, the skin stays tied to the same
    // playable.
    VideoPlayerSkinProvider(playable = state.playable) {
        when (state) {
            is VideoHostState.ContentState.IdleState -> {
                VideoHostIdle(
                    state = state,
                    config = config,
                    onAction = onAction,
                    modifier = modifier,
                )
            }

            is VideoHostState.ContentState.PlayingState -> {
                VideoHostPlaying(
                    state = state,
                    config = config,
                    playerKey = playerKey,
                    listener = listener,
                    modifier = modifier,
                )
            }

            is VideoHostState.ContentState.CompletedState -> {
                VideoHostCompleted(
                    state = state,
                    config = config,
                    onAction = onAction,
                    modifier = modifier,
                )
            }
        }
    }
}
