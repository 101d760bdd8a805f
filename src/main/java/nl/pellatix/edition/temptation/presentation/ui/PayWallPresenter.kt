package nl.pellatix.edition.temptation.presentation.ui

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.temptation.domain.model.PayWall
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.temptation.domain.model.PayWallType
import nl.pellatix.edition.temptation.presentation.PayWallActionDelegateImpl
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * Presents the PayWall as defined by - Type (e.g., [PayWallType.Overlay]) effectively defining a specific composable to use.
 * - View, providing the content.
 * - canBeDismissed - whether the [PayWall] can be dismissed.
 *
 */
@Composable
fun PayWallPresenter(
    viewModel: PayWallPresenterViewModel = hiltViewModel(),
    payWall: PayWall,
    state: SnackbarHostState? = null,
    onDismiss: (() -> Unit)? = null,
    onPayWallEvent: (event: PayWallEvent) -> Unit,
) {
    // The remember has no key, so once hidden, the presenter stays hidden for this composition
    // even if a different payWall is passed in.
    val showPayWall = remember { mutableStateOf(true) }

    // Runs on every recomposition and installs a new delegate each time. Its dismiss callback
    // hides this whole presenter through showPayWall.
    payWall.view.setActionDelegate(
        PayWallActionDelegateImpl(
            isModal = payWall.canBeDismissed,
            onPayWallEvent = onPayWallEvent,
            onDismiss = { showPayWall.value = false },
        ),
    )

    // hands the view the analytics delegate of the view model
    LaunchedEffect(payWall.view.analyticsDelegate) {
        // Keyed on the view's current delegate. If a recomposition sees a different delegate
        // there, the view model's delegate is assigned again.
        payWall.view.analyticsDelegate = viewModel.temptationAnalyticsDelegate
    }

    if (showPayWall.value) {
        PayWallPresenterContent(
            wall = payWall,
            state = state,
            onDismiss = onDismiss,
        )
    }
}

/**
 * Presents a PayWall directly, without setting an action or analytics delegate on its view.
 */
@Composable
fun PayWallPresenterContent(
    wall: PayWall,
    state: SnackbarHostState? = null,
    onDismiss: (() -> Unit)? = null,
) {
    when (wall.type) {
        PayWallType.Popup -> {
            DialogPayWall(androidView = wall.view)
        }

        PayWallType.Overlay -> {
            BottomSheetPayWall(androidView = wall.view, canBeDismissed = wall.canBeDismissed)
        }

        PayWallType.Toast -> {
            SnackBarPayWall(androidView = wall.view, state = state)
        }

        PayWallType.PayWall -> {
            RestrictivePayWall(view = wall.view)
        }

        PayWallType.FullScreen -> {
            BottomSheetPayWall(
                androidView = wall.view,
                isFullScreen = true,
                onDismiss = onDismiss,
                canBeDismissed = wall.canBeDismissed,
            )
        }

        PayWallType.Invalid -> {
            // An invalid type renders nothing and logs a warning on every composition of this
            // branch.
            Tolbaaken.log(message = "PayWallType.Invalid", level = TolbaakenLogLevel.Warn)
        }
    }
}

// region ### PayWall Implementations ###
/**
 * Displays a plain Android View inside Compose; previews show a placeholder text instead.
 *
 * WARNING: View can only be "attached" to ONE Compose View.
 *
 * @param modifier Modifier to be applied to the Compose view wrapper.
 * @param view Dedicated View to be displayed.
 */
@Composable
fun PayWallView(modifier: Modifier = Modifier, view: View) {
    // Previews cannot host the real View, so a fixed 200 dp placeholder is shown instead.
    if (isPreview()) {
        Box(
            modifier = modifier.size(200.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "Temptation view content")
        }
    } else {
        // The factory hands back the same View instance, not a new one. An Android View can have
        // only one parent, so showing one PayWall in two places at once fails.
        AndroidView(modifier = modifier, factory = { view })
    }
}

/**
 * Displays the view in a dialog.
 * Size can be adapted by content.
 *
 * @param modifier Additional modifier to apply to the dialog composable.
 * @param androidView Dedicated view to be displayed in the dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogPayWall(modifier: Modifier = Modifier, androidView: View) {
    // Dismissing the dialog only hides it locally. It never reaches the caller's onDismiss.
    val showDialog = remember { mutableStateOf(true) }

    if (showDialog.value) {
        BasicAlertDialog(
            modifier = modifier,
            onDismissRequest = { showDialog.value = false },
            content = { PayWallView(view = androidView) },
        )
    }
}

/**
 * Displays the Composable as a bottom sheet.
 * Size can be adapted by content.
 *
 * @param modifier Additional modifier to apply to the bottom sheet composable.
 * @param isFullScreen whether the view should take the full vertical size of the screen.
 * @param onDismiss invoked on a dismiss request when the paywall can't be dismissed.
 * @param androidView Dedicated view to be displayed in the bottom sheet.
 * @param canBeDismissed define if the paywall can be dismissed or not. That is, if the bottom sheet can be hidden down.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetPayWall(
    modifier: Modifier = Modifier,
    androidView: View,
    canBeDismissed: Boolean = true,
    isFullScreen: Boolean = false,
    onDismiss: (() -> Unit)? = null,
) {
    // While canBeDismissed is false, this rejects every sheet state change, so the sheet cannot be
    // swiped or hidden. The lambda is keyed on canBeDismissed, so a new one is built when that
    // flag changes.
    val confirmValueChange = remember(canBeDismissed) { { _: SheetValue ->
        canBeDismissed
    } }
    // The sheet opens straight to full height and has no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true, confirmValueChange = confirmValueChange,
    )
    val showSheet = remember { mutableStateOf(true) }

    if (showSheet.value) {
        ModalBottomSheet(
            modifier =
                modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
            onDismissRequest = {
                if (!canBeDismissed) {
                    // The caller's onDismiss is called only for sheets that cannot be dismissed.
                    // Either way the sheet is removed from composition right after.
                    onDismiss?.invoke()
                }
                showSheet.value = false
            },
            sheetState = sheetState,
            containerColor = AppTheme.colors.backgroundPrimary,
        ) {
            PayWallView(
                modifier =
                    Modifier.conditional(isFullScreen) {
                        // Only the full-screen variant pads its content clear of system bars and
                        // cutouts.
                        safeDrawingPadding()
                    },
                view = androidView,
            )
        }
    }
}

/**
 * SnackBar paywall
 *
 * Shows the view as the snackbar of the given [SnackbarHostState]; nothing is shown when the state is null.
 *
 * @param androidView the view shown in the snackbar
 * @param state the host state used to show the snackbar
 */
@Composable
fun SnackBarPayWall(
    androidView: View,
    state: SnackbarHostState?,
) {
    if (state != null) {
        SnackbarHost(
            hostState = state,
            modifier = Modifier.fillMaxSize(),
            snackbar = { _ ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The weighted spacer takes the free height of the full-size host, which
                    // pushes the paywall to the bottom despite Arrangement.Top.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier =
                            Modifier
                                .padding(8.dp)
                                .shadow(elevation = 4.dp, shape = MaterialTheme.shapes.small)
                                .clip(MaterialTheme.shapes.small),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        PayWallView(
                            modifier = Modifier.fillMaxWidth(),
                            view = androidView,
                        )
                    }
                }
            },
        )

        // just use this to show the view
        LaunchedEffect(Unit) {
            // The message text is never displayed, because the custom snackbar above ignores the
            // snackbar data. Keyed on Unit, this shows the snackbar once each time this composable
            // enters composition.
            state.showSnackbar(message = "Temptation snackbar")
        }
    }
}

/**
 * Renders the view full screen on the primary background color.
 *
 * @param modifier Additional modifier.
 * @param view The view to render fullscreen.
 */
@Composable
fun RestrictivePayWall(modifier: Modifier = Modifier, view: View) {
    PayWallView(
        modifier =
            modifier
                .fillMaxSize()
                .background(color = AppTheme.colors.backgroundPrimary),
        view = view,
    )
}

// endregion ###
