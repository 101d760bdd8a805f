/*
 * Hosts a GameAdView inside Compose and connects it to a GameAdViewModel fetched from the Amalia
 * Koin scope, keyed by stateKey and given gameConfig as its parameter. Events from the model are
 * forwarded to onEvent, the view's buttons call the model's toggles, and each recomposition pushes
 * model.state into the view.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun GameAd(
    stateKey: String,
    gameConfig: AmaliaGameConfig,
    onEvent: (GameAdEvent) -> Unit,
    model: GameAdViewModel = koinViewModel(
        key = stateKey,
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(gameConfig) }
    )
) {
    // Holding onEvent in updated state lets the running collector always call the latest lambda
    // without restarting when the caller passes a new one.
    val currentOnEvent = rememberUpdatedState(onEvent)
    // Collection restarts only when stateKey changes.
    LaunchedEffect(stateKey) {
        model.events.collect { currentOnEvent.value(it) }
    }

    // A new stateKey or gameConfig discards the old view and runs the factory again, so a fresh
    // GameAdView is created and bound.
    key(stateKey, gameConfig) {
        AndroidView(
            factory = { context ->
                GameAdView(context)
                    .also {
                        // The model is bound once for each view the factory creates.
                        model.bindView(it)
                        it.setOnTogglePlayListener(model::togglePlay)
                        it.setOnToggleVolumeListener(model::toggleVolume)
                    }
            },
            modifier = Modifier.fillMaxSize(),
            update = { it.updateState(model.state) }
        )
    }
}
