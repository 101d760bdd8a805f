/*
 * Lays out the local edition screen as a header with a refresh action above the classic paper
 * screen, with a snackbar error layered over both. The caller supplies the prebuilt view data and
 * snackbar state. Clicks from the header and the paper screen go straight back out through the two
 * callbacks.
 */
package nl.pellatix.edition.feature.edition.edition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.pellatix.edition.feature.edition.classicpaper.EditionClassicPaperScreen
import nl.pellatix.edition.feature.edition.edition.model.EditionScreenViewState
import nl.pellatix.edition.feature.edition.header.EditionLocalHeader
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.error.ErrorScreenBehaviour

@Composable
internal fun EditionLocalContentContainer(
    modifier: Modifier = Modifier,
    viewData: EditionScreenViewState.Content.LocalScreenViewData,
    snackbarHostState: SnackbarHostState,
    onClassicPaperClick: (NavigationEvent.ClassicPaper) -> Unit,
    onRefreshClick: () -> Unit,
) {
    // The Box fills the screen with its own modifier. The caller's modifier is applied to the
    // inner Column instead, so it shapes the content but not the snackbar layer.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            EditionLocalHeader(
                viewData = viewData.headerViewData,
                onRefreshClick = onRefreshClick,
            )
            EditionClassicPaperScreen(
                onNavigationEvent = { classicPaperClickEvent ->
                    onClassicPaperClick(classicPaperClickEvent)
                },
            )
        }
        // This is placed after the Column inside the Box, so it is drawn on top of the content. It
        // shows the no-connexion view data as a short snackbar through the host state passed in by
        // the caller.
        ErrorScreen(
            behaviour = ErrorScreenBehaviour.Snackbar,
            duration = SnackbarDuration.Short,
            viewData = viewData.noConnexionErrorViewData,
            state = snackbarHostState,
        )
    }
}
