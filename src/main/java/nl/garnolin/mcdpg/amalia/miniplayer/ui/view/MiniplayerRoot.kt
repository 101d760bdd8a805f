/*
 * Shows the miniplayer with its view model from the Amalia Koin scope and its router from the
 * Amalia Koin instance, forwarding UI clicks to both.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.router.MiniplayerMediaRouter
import nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel.MiniplayerViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Both dependencies default to Koin lookups, and callers can pass their own model or router
 * instead.
 */
@Composable
internal fun MiniplayerRoot(
    modifier: Modifier = Modifier,
    model: MiniplayerViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()),
    router: MiniplayerMediaRouter =
        AmaliaKoinContext.getInstance()
            .requireKoin("Inject koin instances")
            .get(),
) {
    // The caller's modifier is applied to Miniplayer, not to this Box.
    Box(
        modifier =
            Modifier.semantics {
                // Applies to this whole subtree, so test tags are exposed as resource ids to
                // automation tools outside Compose.
                testTagsAsResourceId = true
            },
        contentAlignment = Alignment.TopStart,
    ) {
        MiniplayerSettings {
            // A container click notifies the view model first, then opens the fullscreen player.
            Miniplayer(
                state = model.viewState,
                onPlayPauseClick = model::onPlayPauseClick,
                onCloseClick = model::onCloseClick,
                onSpeedClick = model::onSpeedClick,
                onContainerClick = {
                    model.onContainerClicked()
                    router.openFullscreenPlayer()
                },
                modifier = modifier,
            )
        }
    }
}
