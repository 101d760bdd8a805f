/*
 * Builds a feedback screen that, on entering composition, calls initUsabilla on the view model
 * with the current context, then draws the model's view state and toolbar state inside a scaffold
 * padded for the safe drawing insets. The top bar shows a settings toolbar only when the toolbar
 * state carries content. The body switches on the view state: it shows a loading view, hosts the
 * form's fragment through the supplied fragment manager, or leaves through the back callback.
 * System back, the toolbar's back action and the closed and error states all exit through the same
 * onBackClick.
 */
package nl.pellatix.edition.ui.menu.feedback

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ToolbarViewState
import nl.pellatix.edition.ui.components.android.FragmentContainer
import nl.pellatix.edition.ui.components.system.ApplySystemBarColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.menu.SettingsMenuToolbar
import nl.pellatix.edition.viewdata.ResourceColor
import nl.pellatix.ui.widget.genericviews.GenericViews

@Composable
internal fun FeedbackActivityScreen(
    model: FeedbackViewModel = hiltViewModel(),
    fragmentManager: FragmentManager,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    // This runs once when the screen enters composition, not again on every recomposition.
    LaunchedEffect(model) {
        model.initUsabilla(context)
    }

    // Both flows are collected with lifecycle awareness, so collection pauses while the screen's
    // lifecycle is below started and resumes afterwards.
    val viewState by model.viewState.collectAsStateWithLifecycle()
    val toolbarState by model.toolbarState.collectAsStateWithLifecycle()

    // Tints the system bars with the service toolbar colour resource so they match the toolbar.
    ApplySystemBarColors(ResourceColor(R.color.service_toolbar).invoke())

    // Intercepts system back so the caller's callback decides how the screen is left.
    BackHandler {
        onBackClick()
    }

    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = { FeedbackToolbar(toolbarState = toolbarState, onBackClick = { onBackClick() }) },
        bottomBar = {},
        content = { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                contentAlignment = Alignment.TopCenter,
            ) {
                FeedbackContent(
                    state = viewState,
                    fragmentManager = fragmentManager,
                    onBackClick = onBackClick,
                )
            }
        },
    )
}

@Composable
fun FeedbackToolbar(
    toolbarState: ToolbarViewState,
    onBackClick: () -> Unit,
) {
    when (toolbarState) {
        // Hidden and PayWall draw nothing, leaving the scaffold's top bar empty.
        ToolbarViewState.Hidden,
        ToolbarViewState.PayWall,
        -> Unit
        is ToolbarViewState.Content -> {
            SettingsMenuToolbar(
                viewData = toolbarState.viewData,
            ) {
                onBackClick()
            }
        }
    }
}

@Composable
internal fun FeedbackContent(
    state: FeedbackViewState,
    fragmentManager: FragmentManager,
    onBackClick: () -> Unit,
) {
    when (state) {
        FeedbackViewState.Closed -> onBackClick()

        is FeedbackViewState.Error -> {
            // Shows the error message as a short toast, then leaves the screen.
            Toast.makeText(LocalContext.current, state.message, Toast.LENGTH_SHORT).show()
            onBackClick()
        }

        FeedbackViewState.Loading -> {
            GenericViews.LoadingState()
        }

        is FeedbackViewState.Success -> {
            // The builder receives the container's view id and adds the form's fragment into it
            // through the given fragment manager.
            FragmentContainer(
                modifier = Modifier.fillMaxSize(),
                fragmentManager = fragmentManager,
            ) { id ->
                add(id, state.form.fragment)
            }
        }
    }
}
