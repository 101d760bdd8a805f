/*
 * Shows a PDF loaded by a Hilt-provided view model, with a toolbar above it. The screen collects
 * the view model's view state, toolbar data and overview flag, and passes its navigation events on
 * to the caller. It crossfades between error, loading and success content whenever the view state
 * changes. Toolbar and PDF actions go back to the view model, and the overview flag is handed to
 * the PDF view as pdfActionsRequested.
 */
package nl.pellatix.edition.feature.classic.paper

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.feature.component.pdfviewer.presentation.ui.PdfView
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * Pairs the light and dark neutral_200 values. Composables call it as backgroundColor() through
 * the imported invoke operator, and the scaffold, the PDF view and both overlays all share it.
 */
val backgroundColor: ViewDataColor = RawColor(
    AppLightColors.neutral_200,
    AppDarkColors.neutral_200
)

/**
 * Text and icon color for the PDF overview, paired from the neutral_900 values. The name is used
 * as spelled.
 */
val interfaceForegrounColor: ViewDataColor = RawColor(
    AppLightColors.neutral_900,
    AppDarkColors.neutral_900
)

@Composable
fun ClassicPaperScreen(
    onNavigationEvent: (NavigationEvent) -> Unit
) {
    val viewModel: ClassicPaperViewModel = hiltViewModel()
    // These flows are only collected while the lifecycle is at least STARTED, so no updates arrive
    // while the screen is in the background.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val toolbarData by viewModel.toolbarViewData.collectAsStateWithLifecycle()
    val isOverViewVisible by viewModel.isOverviewVisible.collectAsStateWithLifecycle()

    // The Unit key starts the collector once, when the screen enters composition, and cancels it
    // when the screen leaves. The collector keeps the onNavigationEvent lambda from that first
    // composition.
    LaunchedEffect(Unit) {
        viewModel.navigateEvent.collect { event ->
            onNavigationEvent(
                event
            )
        }
    }

    ScreenViewTrackingHandler({ viewModel.trackScreenView() })

    // Safe-drawing insets are applied around the whole scaffold. The scaffold's inner padding is
    // used only by the success branch.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            Toolbar(
                viewData = toolbarData,
                onNavigationClick = { onNavigationEvent(NavigationEvent.Back) },
                onActionClick = viewModel::handleToolbarAction
            )
        },
        containerColor = backgroundColor()
    ) { padding ->
        Crossfade(
            targetState = viewState,
            animationSpec = tween(300)
        ) { state ->
            when (state) {
                is ClassicPaperViewState.Error -> ErrorOverlay(state.message)
                is ClassicPaperViewState.Loading -> LoadingOverlay()
                is ClassicPaperViewState.Success -> {
                    // In dark mode, alpha 0.85 dims the page. Padding comes before fillMaxSize, so
                    // the PDF fills only the space left below the top bar.
                    PdfView(
                        modifier = Modifier
                            .conditional(AppTheme.darkMode) { alpha(0.85f) }
                            .padding(padding)
                            .fillMaxSize(),
                        cnvLocalPath = state.cnvLocalUri,
                        backgroundColor = backgroundColor(),
                        overViewBackgroundColor = AppTheme.colors.backgroundPrimary,
                        overViewForegroundColor = interfaceForegrounColor(),
                        progressIndicator = {},
                        onPdfAction = viewModel::handlePdfAction,
                        pdfActionsRequested = isOverViewVisible
                    )
                }
            }
        }
    }
}

@Composable
fun ErrorOverlay(message: String) {
    // Skips the scaffold's inner padding, so it fills the whole content area, including the region
    // under the top bar.
    Box(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(message)
    }
}

@Composable
fun LoadingOverlay() {
    // An empty box in the screen's background color, with no progress indicator.
    Box(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxSize()
    )
}
