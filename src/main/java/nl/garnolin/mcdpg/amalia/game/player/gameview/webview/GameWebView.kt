/*
 * Hosts a web-based game inside a Compose screen. The view model's state decides what is shown: an
 * error page with retry, or a WebView that loads the configured url, with a spinner while the game
 * loads. Each time the main frame loads, a fixed set of start events is published, and
 * EventTransmitter sends whatever the publisher holds into the current WebView, reports each sent
 * event to the view model and then marks the batch consumed. Events coming back from the page go
 * to the view model first and are then mapped by onGameEventReceived to GameWebViewEvent
 * callbacks. The PGSDK version reported by the page is kept in remembered state and decides
 * whether legacy article and share events are still forwarded.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.PgsdkStartParamsProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.PgsdkVersion
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.Completed
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.GameProgress
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.GameResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.GameStarted
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.GoToArticle
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.LegacyShare
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.OpenLink
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.PgsdkVersionResponse
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.Refresh
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.Share
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent.StartAdBreak
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerColors
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitorException
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewViewModel.ViewState.Error
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewViewModel.ViewState.Ready
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview.SimpleStateWebView
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default view model and start params provider are resolved from Koin with the config as
 * parameter, while the client provider is resolved without it.
 */
@Composable
internal fun GameWebView(
    config: AmaliaGameConfig,
    gameEventPublisher: TransmittableGameEventPublisher,
    modifier: Modifier = Modifier,
    onWebViewEvent: (GameWebViewEvent) -> Unit,
    onWebViewError: (GameWebPageMonitorException) -> Unit,
    viewModel: GameWebViewViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) { parametersOf(config) },
    clientProvider: GameWebViewClientProvider =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    startParamsProvider: PgsdkStartParamsProvider =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get { parametersOf(config) }
) {
    // Starts as Unknown and changes only when the page answers with a PgsdkVersionResponse; while
    // it stays Unknown, GoToArticle and LegacyShare events are still forwarded to the host.
    val pgsdkVersion = remember { mutableStateOf<PgsdkVersion>(PgsdkVersion.Unknown) }
    // Holds the WebView that SimpleStateWebView created or supplied on update; while it is null,
    // EventTransmitter collects events but sends none, and any change restarts its effect.
    val activeWebView = remember { mutableStateOf<WebView?>(null) }

    val gameContainerColors = LocalGameContainerColors.current
    val idleContainerBackground = gameContainerColors.idleContainerBackground
    // Read during composition and captured by the page-loaded callback, so HostInfo carries the
    // value from the composition that created the view.
    val isSystemInDarkMode = isSystemInDarkTheme()

    // Placed outside the state branches, so the transmission effect exists in every view state and
    // not only when the WebView is shown.
    EventTransmitter(
        gameEventPublisher = gameEventPublisher,
        webView = activeWebView.value,
        viewModel = viewModel
    )

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .background(idleContainerBackground)
            .fillMaxSize()
    ) {
        val viewState = viewModel.state
        // Error shows only the error page and Ready shows the WebView; any other state leaves just
        // the coloured background box.
        if (viewState is Error) {
            GameWebViewErrorPage(
                errorCode = viewState.errorCode,
                onRetry = viewModel::onRetry,
                modifier = Modifier.align(Alignment.Center)
            )
        } else if (viewState is Ready) {
            SimpleStateWebView(
                modifier = Modifier.fillMaxSize(),
                sessionId = config.sessionId,
                url = config.meta.url,
                onCreate = { webView ->
                    webView.apply {
                        webChromeClient = clientProvider.webChromeClient
                        // On every main-frame load, the view model is told first, then the start
                        // events are queued, then the host gets GameLoaded, and only after that is
                        // the cache cleared.
                        webViewClient = clientProvider.getWebViewClient(
                            onPageLoaded = { loadedMainFrameView ->
                                viewModel.onGameWebPageLoaded(loadedMainFrameView, onWebViewError)
                                transmitInitialEvents(
                                    isDarkMode = isSystemInDarkMode,
                                    pgsdkStartParamsProvider = startParamsProvider,
                                    gameEventPublisher = gameEventPublisher
                                )
                                onWebViewEvent(GameWebViewEvent.GameLoaded)
                                loadedMainFrameView.clearCache(true)
                            }
                        )
                        // Matches the surrounding box, so the view shows the idle container colour
                        // until the page paints.
                        setBackgroundColor(idleContainerBackground.toArgb())
                        setupGameRequiredConfig()
                        // pgsdkVersion.value is read when each event arrives, so a version
                        // response changes how later article and share events are handled; Refresh
                        // reloads this same WebView.
                        setupGameEventListener(
                            onEventReceived = { event ->
                                viewModel.onPgsdkEventReceived(event)
                                onGameEventReceived(
                                    event = event,
                                    pgsdkVersion = pgsdkVersion.value,
                                    onWebViewEvent = onWebViewEvent,
                                    onRefresh = this::reload,
                                    onPgsdkVersion = { version ->
                                        pgsdkVersion.value = version
                                    }
                                )
                            }
                        )
                        // The view model is registered before activeWebView is set; setting the
                        // state recomposes and restarts EventTransmitter with the non-null view.
                        viewModel.onGameWebViewCreated(this, onWebViewError)
                        activeWebView.value = this
                    }
                },
                onUpdate = { activeWebView.value = it }
            )
            // Drawn after the WebView in the Box, so the centred spinner sits on top of the page
            // while it loads.
            if (viewState.isLoadingGame) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center),
                    color = gameContainerColors.loadingIndicator
                )
            }
        }
    }
}

/**
 * Published in list order: the version request goes first and InitGame last. getParams is called
 * again on each page load, so a reload sends fresh start params.
 */
private fun transmitInitialEvents(
    isDarkMode: Boolean,
    pgsdkStartParamsProvider: PgsdkStartParamsProvider,
    gameEventPublisher: TransmittableGameEventPublisher
) {
    listOf(
        TransmittableGameEvent.RequestPgsdkVersion,
        TransmittableGameEvent.SetIsApp,
        TransmittableGameEvent.HostInfo(isDarkMode = isDarkMode),
        TransmittableGameEvent.InitGame(pgsdkStartParamsProvider.getParams()),
    ).forEach(gameEventPublisher::publish)
}

@Composable
internal fun EventTransmitter(
    webView: WebView?,
    gameEventPublisher: TransmittableGameEventPublisher,
    viewModel: GameWebViewViewModel,
) {
    // Keyed on the WebView instance, so a new or null view cancels the running collection and
    // starts a new one.
    LaunchedEffect(webView) {
        // A batch that arrives while there is no view, or an empty batch, is neither sent nor
        // marked consumed, so those events stay pending for the publisher.
        gameEventPublisher.events.collect { events ->
            if (webView != null && events.isNotEmpty()) {
                log("PGSDK Transmitting events: $events")
                events.forEach { event ->
                    webView.transmitGameEvent(event)
                    viewModel.onPgsdkEventSent(event)
                }
                // Runs only after every event in the batch has been transmitted and reported to
                // the view model.
                gameEventPublisher.markConsumed()
            }
        }
    }
}

/**
 * A stateless mapping from page events to host callbacks; the version and refresh effects are
 * passed in as lambdas so callers own that state.
 */
fun onGameEventReceived(
    event: ReceivableGameEvent,
    pgsdkVersion: PgsdkVersion,
    onWebViewEvent: (GameWebViewEvent) -> Unit,
    onRefresh: () -> Unit,
    onPgsdkVersion: (PgsdkVersion) -> Unit
) {
    when (event) {
        is PgsdkVersionResponse -> onPgsdkVersion(event.version)
        is GameStarted -> onWebViewEvent(GameWebViewEvent.InGameStarted)
        is Completed -> onWebViewEvent(GameWebViewEvent.InGameCompleted)
        is OpenLink -> onWebViewEvent(GameWebViewEvent.OpenLink(event.url))
        is GoToArticle -> if (pgsdkVersion == PgsdkVersion.Unknown) {
            onWebViewEvent(GameWebViewEvent.OpenLink(event.url))
        }
        is Refresh -> onRefresh()
        is LegacyShare -> if (pgsdkVersion == PgsdkVersion.Unknown) {
            onWebViewEvent(GameWebViewEvent.Share(event.text, mapOf()))
        }
        is Share -> onWebViewEvent(GameWebViewEvent.Share(event.text, event.config))
        is StartAdBreak -> onWebViewEvent(GameWebViewEvent.AdBreak(event.type))
        is GameResult -> onWebViewEvent(GameWebViewEvent.InGameResult(event.value, event.unit, event.rank))
        is GameProgress -> onWebViewEvent(GameWebViewEvent.InGameProgress(event.value, event.unit, event.rank))
        is ReceivableGameEvent.Unknown -> Unit // do nothing
    }
}
