package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.modifier.noRippleClickable
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import kotlin.math.roundToInt

/**
 * Composable that displays a bottom sheet overlaying a background.
 *
 * When it's visible the sheet overlays the parent with a dimmed fade over the parent.
 * It's possible to configure what is allowed with the [AmaliaBottomSheetProperties] like tap to close (enabled by default)
 *
 * It can also be dragged to close.
 *
 * @param onDismissRequest the function to call when the sheet wants to be dismissed.
 *        This function needs to modify the sheetState.
 * @param modifier modifiers for the layout of the sheet, it is layout in the parent Box.
 * @param sheetState the [AmaliaBottomSheetState] to use for the sheet
 * @param properties which properties the sheet has
 * @param sheetContent the content to show inside of the sheet
 */
@Composable
fun AmaliaBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: AmaliaBottomSheetState,
    properties: AmaliaBottomSheetProperties = AmaliaBottomSheetProperties(true, true),
    sheetContent: @Composable () -> Unit,
) {
    val scope: CoroutineScope = rememberCoroutineScope()

    // This remember is required to distinguish between an initial invisible state
    // and a transition to the invisible state.
    var didExpand by rememberSaveable { mutableStateOf(false) }

    // Used after a fling or nested scroll ends. It lets the sheet settle at the nearest anchor
    // first, then requests dismissal only if it came to rest hidden.
    val settleToDismiss: (Float) -> Unit = { velocity ->
        scope.launch {
            sheetState.anchoredDraggableState.settle(velocity)
        }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onDismissRequest()
            }
        }
    }
    // The connection is rebuilt only when sheetState changes.
    val connection: AmaliaBottomSheetScrollConnection =
        remember(sheetState) {
            AmaliaBottomSheetScrollConnection(sheetState, settleToDismiss)
        }

    // This restarts on every anchor change. didExpand makes sure a sheet that starts hidden never
    // triggers a dismissal; only a move from visible to hidden does.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.isVisible) {
            didExpand = true
        } else if (!sheetState.isVisible && didExpand) {
            onDismissRequest()
        }
    }

    BackHandler(enabled = properties.dismissOnBackPress) {
        dismissSheet(scope, sheetState, onDismissRequest)
    }
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // The anchors are computed in pixels from the parent's full available height and the
        // navigation bar inset.
        val fullHeight: Float = constraints.maxHeight.toFloat()
        val density = LocalDensity.current
        val bottomInsets = WindowInsets.navigationBars.getBottom(density)

        // Without this overlay, taps on the background fall through to the parent instead of
        // closing the sheet.
        if (properties.dismissOnBackgroundClick && sheetState.isVisible) {
            val closeDescription = provideString(StringKey.Common.ContentDescription.Close)
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(
                            properties.backgroundFade,
                        ).noRippleClickable {
                            dismissSheet(scope, sheetState, onDismissRequest)
                        }.semantics {
                            contentDescription = closeDescription
                        },
            )
        }
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .offset {
                        // The lambda form of offset reads the drag offset during layout, so
                        // dragging moves the sheet without recomposing it.
                        IntOffset(x = 0, y = sheetState.anchoredDraggableState.requireOffset().roundToInt())
                    }.nestedScroll(connection)
                    .anchoredDraggable(
                        state = sheetState.anchoredDraggableState,
                        orientation = Orientation.Vertical,
                    ).onSizeChanged { sheetSize ->
                        sheetState.updateAnchors(fullHeight, bottomInsets.toFloat(), sheetSize.height.toFloat())
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            sheetContent()
        }
    }
}

/**
 * Creates a [AmaliaBottomSheetState] that is remembered across compositions.
 *
 * @param canBeHalfOpen if the sheet can be half shown. Defaults to false.
 *
 * @return the state
 */
@SuppressWarnings("TestFunctionName")
@Composable
fun rememberAmaliaBottomSheetState(canBeHalfOpen: Boolean = false): AmaliaBottomSheetState {
    val density: Density = LocalDensity.current
    val saver = AmaliaBottomSheetState.sheetSaver(density, canBeHalfOpen)
    // The initial state is built only when density or canBeHalfOpen changes. Otherwise it is
    // restored through the saver.
    val init: () -> AmaliaBottomSheetState =
        remember(density, canBeHalfOpen) {
            { AmaliaBottomSheetState(AmaliaSheetSize.Hidden, density, canBeHalfOpen) }
        }
    return rememberSaveable(saver = saver, init = init)
}

/**
 * Hides the sheet and then requests the dismissal.
 * @param scope the scope to launch the hide animation in
 * @param sheetState the sheet state to hide
 * @param onDismissRequest the function handle the dismiss request
 */
private fun dismissSheet(
    scope: CoroutineScope,
    sheetState: AmaliaBottomSheetState,
    onDismissRequest: () -> Unit
) {
    // hide() suspends until the animation ends, so onDismissRequest runs after the sheet is out of
    // view. If the coroutine is cancelled during hide(), the request is skipped.
    scope.launch {
        sheetState.hide()
        onDismissRequest()
    }
}
