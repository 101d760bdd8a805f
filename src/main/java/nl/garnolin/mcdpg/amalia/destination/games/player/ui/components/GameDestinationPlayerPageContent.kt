/*
 * Lays out the game player page: an optional fixed toolbar above a full-size area that shows a
 * loading skeleton, then the game once the page state is Ready, with an optional draggable
 * floating toolbar on top. Every toolbar action and game event is turned into a
 * GameDestinationPlayerPageContentEvent and sent through the single onEvent callback, so the
 * caller decides how to react. The floating toolbar's position is remembered state local to the
 * composable and is clamped to the area's pixel bounds while dragging.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar.FloatingToolbar
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar.Toolbar
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.AmaliaGameContainer
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameEvent

@Composable
fun GameDestinationPlayerPageContent(
    pageState: GamesDestinationPlayerViewModel.ViewState.PageState,
    toolbarType: ToolbarType,
    isFeedbackEnabled: Boolean,
    isPremiumToolbar: Boolean,
    onEvent: (GameDestinationPlayerPageContentEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // When feedback is disabled, Toolbar receives null instead of a handler.
    val feedbackAction =
        if (isFeedbackEnabled) {
            { onEvent(GameDestinationPlayerPageContentEvent.Feedback) }
        } else {
            null
        }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (toolbarType == ToolbarType.Default) {
            // The zIndex of 100 draws this toolbar above the full-size area that follows it in the
            // Column.
            Toolbar(
                isPremium = isPremiumToolbar,
                onClose = { onEvent(GameDestinationPlayerPageContentEvent.Close) },
                onShare = { onEvent(GameDestinationPlayerPageContentEvent.Share) },
                onFeedback = feedbackAction,
                modifier = Modifier.zIndex(100f),
            )
        }

        // The skeleton is shown only in the Loading state; any other non-Ready state leaves the
        // area empty apart from a floating toolbar.
        BoxWithConstraints(
            modifier =
                Modifier
                    .fillMaxSize()
                    .skeleton(isVisible = pageState is GamesDestinationPlayerViewModel.ViewState.PageState.Loading),
        ) {
            // Offsets are in pixels and start 20 px from the top-left; remember keeps them across
            // recompositions but resets them if the box leaves composition.
            var toolbarOffsetX by remember { mutableFloatStateOf(20f) }
            var toolbarOffsetY by remember { mutableFloatStateOf(20f) }

            // Pixel constraints match the units of offset and dragAmount, and they serve as
            // pointerInput keys, so the drag handler restarts with new bounds when the area is
            // resized.
            val maxWidth = constraints.maxWidth
            val maxHeight = constraints.maxHeight

            if (pageState is GamesDestinationPlayerViewModel.ViewState.PageState.Ready) {
                AmaliaGameContainer(
                    config = pageState.config,
                    onTrackEvent = { onEvent(GameDestinationPlayerPageContentEvent.TrackPlayer(it)) },
                    onGameEvent = {
                        onEvent(
                            when (it) {
                                // Each game event maps to exactly one page event, and Error,
                                // InGameResult and InGameProgress carry their payload across;
                                // because this when is used as a value, every new AmaliaGameEvent
                                // subtype needs a branch here.
                                AmaliaGameEvent.Close -> GameDestinationPlayerPageContentEvent.Close
                                is AmaliaGameEvent.Error -> GameDestinationPlayerPageContentEvent.Error(it.error)
                                AmaliaGameEvent.GameLoaded -> GameDestinationPlayerPageContentEvent.GameLoaded
                                AmaliaGameEvent.InGameStarted -> GameDestinationPlayerPageContentEvent.InGameStarted
                                AmaliaGameEvent.InGameCompleted -> GameDestinationPlayerPageContentEvent.InGameCompleted
                                is AmaliaGameEvent.InGameResult -> GameDestinationPlayerPageContentEvent.InGameResult(it.data)
                                is AmaliaGameEvent.InGameProgress -> GameDestinationPlayerPageContentEvent.InGameProgress(it.data)
                            },
                        )
                    },
                )
            }

            // Declared after the game container in the same box, so the floating toolbar draws
            // over the game.
            if (toolbarType == ToolbarType.Floating) {
                val dragModifier =
                    Modifier
                        .offset { IntOffset(toolbarOffsetX.roundToInt(), toolbarOffsetY.roundToInt()) }
                        .pointerInput(maxWidth, maxHeight) {
                            // Keeps the dragged toolbar within the bounds of the parent
                            detectDragGestures { change, dragAmount ->
                                change.consume()
                                // size is the toolbar's own size; for example, with maxWidth 1080
                                // and a 200 px wide toolbar, x stays within 0 to 880, so dragging
                                // +30 from 870 stops at 880.
                                toolbarOffsetX =
                                    (toolbarOffsetX + dragAmount.x).coerceIn(0f, maxWidth.toFloat() - size.width)
                                toolbarOffsetY =
                                    (toolbarOffsetY + dragAmount.y).coerceIn(0f, maxHeight.toFloat() - size.height)
                            }
                        }

                // The first argument is the close handler and the second the drag-and-offset
                // modifier.
                FloatingToolbar(
                    { onEvent(GameDestinationPlayerPageContentEvent.Close) },
                    dragModifier,
                )
            }
        }
    }
}
