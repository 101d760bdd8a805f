/*
 * Shows a game page whose content appears once a config is available, with either a fixed toolbar
 * above it or a draggable floating toolbar over it. While config is null the content box gets the
 * skeleton modifier and no game container is created. Game events are reduced to the close and
 * error callbacks, while tracking events pass straight through. The floating toolbar's position
 * lives in two remembered float states that the drag handler writes and the offset lambda reads at
 * placement.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.AmaliaGameContainer
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent

@Composable
fun PageContent(
    config: AmaliaGameConfig?,
    toolbarType: ToolbarType,
    onTrackPlayerEvent: (AmaliaTrackingEvent) -> Unit,
    onError: (Any?) -> Unit,
    onClose: () -> Unit,
    onShare: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (toolbarType == ToolbarType.Default) {
            // The zIndex keeps the toolbar drawn above the content box wherever the two overlap.
            Toolbar(onClose = onClose, onShare = onShare, modifier = Modifier.zIndex(100f))
        }

        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .skeleton(enabled = config == null),
        ) {
            // Both offsets start 20 px from the top-left corner and are remembered, so a dragged
            // position survives recomposition.
            val toolbarOffsetX = remember { mutableFloatStateOf(20f) }
            val toolbarOffsetY = remember { mutableFloatStateOf(20f) }
            // Pixel bounds used to clamp dragging; they also key pointerInput, so the drag handler
            // restarts with fresh bounds when the parent size changes.
            val parentWidth = constraints.maxWidth
            val parentHeight = constraints.maxHeight

            if (config != null) {
                // Keyed on onClose and onError, so the container gets the same handler until one
                // of those callbacks changes.
                val onPlayerEventTest = remember(onClose, onError) {
                    { event: AmaliaGameEvent ->
                        when (event) {
                            AmaliaGameEvent.Close -> onClose()
                            is AmaliaGameEvent.Error -> onError(event.error)
                            // Load, start, progress, result and completion events are ignored
                            // here.
                            AmaliaGameEvent.GameLoaded -> { }
                            AmaliaGameEvent.InGameStarted -> { }
                            is AmaliaGameEvent.InGameProgress -> { }
                            is AmaliaGameEvent.InGameResult -> { }
                            AmaliaGameEvent.InGameCompleted -> { }
                        }
                    }
                }

                AmaliaGameContainer(
                    config = config,
                    onTrackEvent = onTrackPlayerEvent,
                    onGameEvent = onPlayerEventTest,
                )
            }
            // Declared after the game container, so the floating toolbar is drawn over it inside
            // the box.
            if (toolbarType == ToolbarType.Floating) {
                val offsetModifier =
                    Modifier
                        .offset {
                            IntOffset(
                                x = toolbarOffsetX.floatValue.roundToInt(),
                                y = toolbarOffsetY.floatValue.roundToInt(),
                            )
                        }
                        .pointerInput(parentWidth, parentHeight) {
                            // Drag the toolbar, keeping it inside the parent bounds
                            detectDragGestures { change, dragAmount ->
                                change.consume()
                                // The x offset is clamped so the toolbar stays inside the parent;
                                // size is the toolbar's own size. For example, with a parent 1080
                                // wide and a toolbar 200 wide, x stays in 0..880, so dragging +30
                                // from 870 stops at 880.
                                toolbarOffsetX.floatValue =
                                    (toolbarOffsetX.floatValue + dragAmount.x)
                                        .coerceIn(0f, parentWidth.toFloat() - size.width)
                                // Same clamping vertically, against the parent height minus the
                                // toolbar height.
                                toolbarOffsetY.floatValue =
                                    (toolbarOffsetY.floatValue + dragAmount.y)
                                        .coerceIn(0f, parentHeight.toFloat() - size.height)
                            }
                        }
                // The floating toolbar gets only onClose, and onShare is not passed to it.
                FloatingToolbar(
                    onClose = onClose,
                    modifier = offsetModifier
                )
            }
        }
    }
}
