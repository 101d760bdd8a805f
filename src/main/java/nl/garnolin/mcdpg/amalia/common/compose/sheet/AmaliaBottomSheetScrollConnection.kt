package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Lets the content of an [AmaliaBottomSheet] drag the sheet: an upward scroll first opens the
 * sheet further, a downward scroll that the content leaves over pulls it down, and a fling of a
 * moved sheet settles it (and dismisses it when it settles hidden).
 */
@OptIn(ExperimentalFoundationApi::class)
internal class AmaliaBottomSheetScrollConnection(
    private val sheetState: AmaliaBottomSheetState,
    private val settle: (Float) -> Unit,
) : NestedScrollConnection {

    private val draggable get() = sheetState.anchoredDraggableState

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        return if (delta < 0 && source == NestedScrollSource.UserInput) {
            Offset(0f, draggable.dispatchRawDelta(delta))
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        if (source == NestedScrollSource.UserInput) Offset(0f, draggable.dispatchRawDelta(available.y)) else Offset.Zero

    override suspend fun onPreFling(available: Velocity): Velocity {
        val top = draggable.anchors.minPosition()
        return if (available.y < 0 && draggable.requireOffset() > top) {
            settle(available.y)
            available
        } else {
            Velocity.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        settle(available.y)
        return available
    }
}
