/*
 * Renders a paywall screen in a Scaffold whose top bar shows a logo and a back arrow wired to
 * onDismiss. The body switches on the view state: it shows a loading indicator, composes a
 * PayWallPresenter for each available paywall, or dismisses at once when the state is None. One
 * snackbar host state is shared by every presenter, and paywall events go straight through to the
 * caller.
 */
package nl.pellatix.edition.temptation.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.temptation.presentation.PayWallViewState
import nl.pellatix.ui.icon.DpgIcons
import nl.pellatix.ui.widget.genericviews.GenericViews

@Composable
fun PayWallScreen(
    state: PayWallViewState,
    onDismiss: () -> Unit,
    onPayWallEvent: (PayWallEvent) -> Unit,
) {
    // remember keeps one host state across recompositions, so every presenter below receives the
    // same instance.
    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        topBar = {
            Toolbar(
                viewData = ToolbarViewData(
                    toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
                    content = ToolbarViewData.Content.Image(
                        drawable = DpgIcons.logo.logoLargeDrawableAlt,
                    ),
                ),
                onNavigationClick = { onDismiss.invoke() },
            )
        },
    ) { contentPadding: PaddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.TopCenter,
        ) {
            when (state) {
                PayWallViewState.Loading -> GenericViews.LoadingState()
                is PayWallViewState.Available -> {
                    // An empty payWalls list draws nothing and does not trigger a dismissal.
                    state.payWalls.forEach { payWall ->
                        PayWallPresenter(
                            payWall = payWall,
                            state = snackbarHostState,
                            onDismiss = { onDismiss.invoke() },
                            onPayWallEvent = onPayWallEvent,
                        )
                    }
                }
                // Keyed on Unit, the effect calls onDismiss once when the None state enters
                // composition. Calling onDismiss directly in the body would repeat it on every
                // recomposition. onDispose is empty because there is nothing to release.
                PayWallViewState.None -> DisposableEffect(Unit) {
                    onDismiss.invoke()
                    onDispose { }
                }
            }
        }
    }
}
