/*
 * Renders a game screen by choosing an overlay from the view model's current state. The outer
 * GameContainer shows a preroll ad while the state is Preroll. It hands any Active state to the
 * inner overload, which hosts the game web view and draws a midroll ad or completion screen over
 * it. Web view events go through handleEvent, which updates the view model and forwards events to
 * the host callback. Sharing goes through onShare. Midroll ad results travel back into the game
 * through a remembered TransmittableGameEventPublisher that the web view also receives.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdContainer
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdContainerEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdType
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.state.CompletedGame
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.state.RewardedGameAd
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.ShareUrlBuilder
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebView
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.TransmittableGameEventPublisher
import nl.garnolin.mcdpg.amalia.game.player.router.LinkRouter
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import org.koin.androidx.compose.koinViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

/**
 * The default arguments resolve dependencies from Koin. The view model comes from the Amalia
 * scope, created with config and onTrackEvent as parameters. The two routers and the converter
 * come from the root scope of the Amalia Koin context. Callers such as tests can pass their own
 * instances instead.
 */
@OptIn(KoinInternalApi::class)
@Composable
internal fun GameContainer(
    config: AmaliaGameConfig,
    modifier: Modifier = Modifier,
    onTrackEvent: (AmaliaTrackingEvent) -> Unit,
    onGameEvent: (AmaliaGameEvent) -> Unit,
    model: GameContainerViewModel = koinViewModel(
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(config, onTrackEvent) },
    ),
    router: ShareIntentRouter = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        .scopeRegistry.rootScope.get(),
    linkRouter: LinkRouter = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        .scopeRegistry.rootScope.get(),
    converter: AmaliaInGameStatusDataConverter = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        .scopeRegistry.rootScope.get(),
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The state is read once into a local so that smart casts work in each branch. Any state
        // that is neither Preroll nor Active falls into the else branch and renders nothing inside
        // the Box.
        when (val state = model.state) {
            is GameContainerState.Inactive.Preroll -> GameAdContainer(
                stateKey = state.key,
                gameConfig = config,
                adType = GameAdType.Preroll,
                onEvent = { event ->
                    when (event) {
                        is GameAdContainerEvent.AdStarted -> model.onPrerollStarted()
                        is GameAdContainerEvent.Completed -> model.onPrerollCompleted()
                        is GameAdContainerEvent.Error ->  {
                            // The view model is told about the failure for both error kinds. Only
                            // the Exception variant is reported to the host, wrapped as a
                            // GameAdViewError.
                            model.onPrerollError()
                            when (event) {
                                is GameAdContainerEvent.Error.Exception -> {
                                    onGameEvent(AmaliaGameEvent.Error(AmaliaGameException.GameAdViewError(event.exception)))
                                }

                                // A Generic error carries no throwable, so the host receives no
                                // event for it.
                                GameAdContainerEvent.Error.Generic -> Unit
                            }
                        }

                    }
                },
            )

            is GameContainerState.Active ->
                GameContainer(
                    config = config,
                    state = state,
                    model = model,
                    router = router,
                    linkRouter = linkRouter,
                    converter = converter,
                    onGameEvent = onGameEvent,
                )

            else -> Unit
        }
    }
}

/**
 * This overload emits its content inside the caller's Box. The web view is emitted first, so any
 * overlay from the state branch below is stacked on top of the game.
 */
@Composable
internal fun GameContainer(
    config: AmaliaGameConfig,
    state: GameContainerState.Active,
    model: GameContainerViewModel,
    router: ShareIntentRouter,
    linkRouter: LinkRouter,
    converter: AmaliaInGameStatusDataConverter,
    onGameEvent: (AmaliaGameEvent) -> Unit,
) {
    // The publisher is remembered so the same instance survives recomposition. The web view and
    // the midroll reward callback must share one publisher for ad results to reach the game.
    val eventPublisher: MutableState<TransmittableGameEventPublisher> =
        remember { mutableStateOf(TransmittableGameEventPublisher()) }
    val context = LocalContext.current

    GameWebView(
        config = config,
        gameEventPublisher = eventPublisher.value,
        onWebViewEvent = { event ->
            handleEvent(
                event = event,
                model = model,
                onGameEvent = onGameEvent,
                linkRouter = linkRouter,
                context = context,
                config = config,
                router = router,
                converter = converter,
            )
        },
        onWebViewError = remember(onGameEvent) {
            {
                // This lambda is remembered with onGameEvent as its key. The web view therefore
                // gets the same callback instance until the host passes a different onGameEvent.
                onGameEvent(
                    AmaliaGameEvent.Error(
                        AmaliaGameException.GameWebViewError(it),
                    ),
                )
            }
        },
    )

    when (state) {
        is GameContainerState.Active.Playing -> {
            // do not show an overlay
        }

        is GameContainerState.Active.Midroll -> {
            // In the reward callback, the game is told the ad break ended before the state
            // changes, for every reward type. RewardGranted then completes the midroll.
            // RewardRejected marks an error and reports AdRewardRejected to the host. Any other
            // type is only published to the game.
            RewardedGameAd(
                stateKey = state.key,
                config = config,
                onAdStarted = model::onMidrollStarted,
                onAdReward = { type ->
                    eventPublisher.value.publish(TransmittableGameEvent.AdBreakEnded(type))
                    when (type) {
                        TransmittableGameEvent.AdBreakEnded.Type.RewardGranted ->
                            model.onMidrollCompleted()
                        TransmittableGameEvent.AdBreakEnded.Type.RewardRejected -> {
                            model.onMidrollError()
                            onGameEvent(AmaliaGameEvent.Error(AmaliaGameException.GameException.AdRewardRejected))
                        }
                        else -> Unit
                    }
                },
            )
        }

        is GameContainerState.Active.LegacyCompleted ->
            CompletedGame(
                data = state.completedSuccess,
                isCompleted = true,
                onClose = remember(onGameEvent) { { onGameEvent(AmaliaGameEvent.Close) } },
            )
    }
}

/**
 * Translates one web view event into view model calls and host events. For GameLoaded and
 * InGameCompleted, the view model is updated before the host is notified. InGameStarted only
 * notifies the host, and OpenLink only goes to the link router. AdBreak only asks the view model
 * for a midroll. Unlisted events are ignored.
 */
internal fun handleEvent(
    event: GameWebViewEvent,
    model: GameContainerViewModel,
    onGameEvent: (AmaliaGameEvent) -> Unit,
    linkRouter: LinkRouter,
    context: Context,
    config: AmaliaGameConfig,
    router: ShareIntentRouter,
    converter: AmaliaInGameStatusDataConverter,
) {
    when (event) {
        GameWebViewEvent.GameLoaded -> {
            model.onGameLoaded()
            onGameEvent(AmaliaGameEvent.GameLoaded)
        }
        GameWebViewEvent.InGameStarted -> onGameEvent(AmaliaGameEvent.InGameStarted)
        GameWebViewEvent.InGameCompleted -> {
            model.onInGameCompleted()
            onGameEvent(AmaliaGameEvent.InGameCompleted)
        }
        is GameWebViewEvent.OpenLink -> linkRouter.onOpenLink(event.url)
        is GameWebViewEvent.Share -> {
            onShare(
                context = context,
                config = config,
                router = router,
                text = event.text,
                data = event.config,
            )
            // The share sheet is requested before the view model records the share.
            model.onGameShare()
        }

        is GameWebViewEvent.AdBreak -> model.onMidrollRequested()

        is GameWebViewEvent.InGameResult -> {
            // A conversion failure is logged and swallowed, so the host receives no InGameResult
            // for that event, and the failure does not propagate out of this callback.
            try {
                val data = converter.from(event.value, event.unit, event.rank)
                onGameEvent.invoke(AmaliaGameEvent.InGameResult(data))
            } catch (ex: Exception) {
                log(tag = "[GameContainer]", message = "Failed to convert InGameResult", throwable = ex)
            }
        }

        is GameWebViewEvent.InGameProgress -> {
            // Same handling as InGameResult: a conversion failure is logged and the host receives
            // no InGameProgress for that event.
            try {
                val data = converter.from(
                    value = event.value,
                    unit = event.unit,
                    rank = event.rank,
                )
                onGameEvent.invoke(AmaliaGameEvent.InGameProgress(data))
            } catch (ex: Exception) {
                log(tag = "[GameContainer]", message = "Failed to convert InGameProgress", throwable = ex)
            }
        }

        else -> {
            /* No-op */
        }
    }
}

fun onShare(
    context: Context,
    config: AmaliaGameConfig,
    router: ShareIntentRouter,
    text: String,
    data: Map<String, String>,
) {
    router.share(
        context = context,
        text = text + "\n\n" + ShareUrlBuilder().build(config.share.url, data),
        title = config.share.title,
    )
}
