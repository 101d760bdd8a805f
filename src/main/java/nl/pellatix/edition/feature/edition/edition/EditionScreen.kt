/*
 * Shows the edition screen and wires an EditionViewModel from Hilt to a stateless MainContent that
 * draws a toolbar and one body per view state. The view state and toolbar data come from two
 * lifecycle-aware flows, and the view model's navigation events are forwarded to the caller's
 * callback. A local flag, shared by the toolbar's paper selector, the archive sheet's dismiss and
 * its item click, decides whether the archive sheet is shown. Refresh and error retry both
 * re-fetch archive items through the view model.
 */
package nl.pellatix.edition.feature.edition.edition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlinx.coroutines.launch

import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.feature.edition.archive.ArchiveScreen
import nl.pellatix.edition.feature.edition.edition.mapper.mapToToolbarViewData
import nl.pellatix.edition.feature.edition.edition.model.EditionScreenViewState
import nl.pellatix.edition.feature.edition.edition.model.EditionToolbarViewData
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.ui.components.bottomsheet.BottomSheet
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.toggle.ToggleSelection
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString
import nl.pellatix.ui.widget.eom.LoadingStateEdition
import nl.pellatix.ui.widget.genericviews.GenericViews

/**
 * Adds the archive bottom sheet on top of MainContent while the flag is set; the sheet's state is
 * remembered here so item clicks can animate it closed before the flag is cleared.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UnusedPrivateMember")
@Composable
fun EditionScreen(
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallEvent) -> Unit
) {
    val viewModel: EditionViewModel = hiltViewModel()
    val sheetState = rememberModalBottomSheetState()
    var showEditionArchiveSheet by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Both flows are collected only while the lifecycle is at least STARTED, so off-screen updates
    // are applied when the screen returns.
    val toolbarViewData by viewModel.toolbarViewData.collectAsStateWithLifecycle()
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // Setting the flag to false removes the sheet from composition, so every close path must clear
    // it, not only hide the sheet.
    if (showEditionArchiveSheet) {
        BottomSheet(
            onDismiss = {
                showEditionArchiveSheet = false
            },
            sheetState
        ) {
            ArchiveScreen(
                onArchiveItemClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion also runs if the hide coroutine is cancelled, so the
                        // flag is cleared only once the sheet is really hidden; otherwise it stays
                        // true and the sheet remains shown.
                        if (!sheetState.isVisible) {
                            showEditionArchiveSheet = false
                        }
                    }
                },
                onUpdateAppButtonClick = viewModel::onUpdateAppButtonClick
            )
        }
    }

    // Keyed on Unit, this collector starts once when the screen enters composition and lives until
    // it leaves. Each event is passed straight to the caller.
    LaunchedEffect(key1 = Unit) {
        viewModel.navigateEvent.collect { event ->
            onNavigationEvent(event)
        }
    }

    MainContent(
        state = viewState,
        editionToolbarViewData = toolbarViewData,
        onRefreshClick = viewModel::fetchArchiveItems,
        onPaperSelectorClick = {
            showEditionArchiveSheet = true
        },
        onErrorStateRetryClick = viewModel::fetchArchiveItems,
        onToggleSelectionChange = viewModel::onToggleClick,
        onNavigationEvent = onNavigationEvent,
        onNavigateToPaywallEvent = onNavigateToPaywallEvent,
        onClassicPaperClick = onNavigationEvent
    )
}

/**
 * Stateless body: all data arrives as parameters and every user action is reported through the
 * callbacks, so it can be previewed or tested without a view model.
 */
@Composable
fun MainContent(
    state: EditionScreenViewState,
    editionToolbarViewData: EditionToolbarViewData,
    onRefreshClick: () -> Unit,
    onPaperSelectorClick: () -> Unit,
    onErrorStateRetryClick: () -> Unit,
    onToggleSelectionChange: (ToggleSelection) -> Unit,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallEvent) -> Unit,
    onClassicPaperClick: (NavigationEvent.ClassicPaper) -> Unit,
) {
    // Remembered here so the local-content container and the error screen share one snackbar host
    // across state changes.
    val snackbarHostState = remember { SnackbarHostState() }

    // The toolbar maps to the shared Toolbar with its own title; its navigation icon leads to
    // Search and its action icon leads to Settings.
    Scaffold(
        topBar = {
            Toolbar(
                mapToToolbarViewData(
                    editionToolbarViewData,
                    editionToolbarViewData.title()
                ),
                onNavigationClick = { onNavigationEvent(NavigationEvent.Search) },
                onActionClick = { onNavigationEvent(NavigationEvent.Settings) }
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues), contentAlignment = Alignment.TopStart) {
            // The when covers each listed subtype of EditionScreenViewState, and exactly one body
            // is drawn for the current state. A new subtype has to be handled here.
            when (state) {
                is EditionScreenViewState.BlockingPayWall -> BlockingPayWall(
                    payWall = state.payWallState,
                    onBackClick = { onNavigationEvent(NavigationEvent.Back) },
                    onPayWallEvent = onNavigateToPaywallEvent
                )

                is EditionScreenViewState.Content.LiveScreenViewData -> EditionLiveContentContainer(
                    editionScreenViewState = state,
                    onToggleSelectionChange = onToggleSelectionChange,
                    onPaperSelectorClick = onPaperSelectorClick,
                    onNavigationEvent = onNavigationEvent,
                    onClassicPaperClick = onClassicPaperClick
                )

                is EditionScreenViewState.Content.LocalScreenViewData -> EditionLocalContentContainer(
                    viewData = state,
                    snackbarHostState = snackbarHostState,
                    onClassicPaperClick = onNavigationEvent,
                    onRefreshClick = onRefreshClick
                )

                is EditionScreenViewState.Error -> ErrorScreen(
                    viewData = state.error,
                    state = snackbarHostState,
                    onRetryClick = onErrorStateRetryClick
                )

                is EditionScreenViewState.Loading -> {
                    // Classic style falls back to the generic loading view, while any other style
                    // gets the edition-shaped loading layout, padded to sit under the toolbar.
                    if (state.style == EditionToggleSelection.Classic) {
                        GenericViews.LoadingState()
                    } else {
                        LoadingStateEdition(
                            modifier = Modifier.padding(start = Size.x200, top = Size.x300 + 50.dp, end = Size.x200),
                        )
                    }
                }
            }
        }
    }
}
