/*
 * Shows a string list as an apparently endless vertical wheel that snaps to whole rows, fades its
 * top and bottom edges and draws two dividers around the middle row. Whenever the middle row's
 * string changes, that string is written into the PickerState. Row height is measured from the
 * rendered Text and fed back into the list height and the divider offsets.
 */
package nl.pellatix.ui.widget.number.picker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
public fun NumberPicker(
    items: List<String>,
    state: PickerState = rememberPickerState(),
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    visibleItems: Int = 3,
    itemModifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    dividerColor: Color = LocalContentColor.current,
) {
    // The list is virtually endless; items wrap around by index.
    fun getItem(index: Int): String {
        // Wraps any index onto the list, so items must not be empty.
        return items[index % items.size]
    }

    val middle = visibleItems / 2
    // Starts near the middle of the huge range at a multiple of items.size, so index % size is 0
    // there. With 10 items, 1073741823 minus 3 gives 1073741820; subtracting middle 1 puts item 0
    // (plus initialIndex) in the centre row.
    val listState = rememberLazyListState(Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % items.size - middle + initialIndex)
    val flingBehavior = rememberSnapFlingBehavior(listState)
    // Every row writes its measured height here, so the last reported height wins; it stays 0
    // until a row is measured.
    val itemHeightPixels = remember { mutableStateOf(0) }
    // Kept as a plain number so it can be multiplied by row counts and then turned back into dp.
    val itemHeightDp = pixelsToDp(itemHeightPixels.value)
    val brush = remember {
        Brush.verticalGradient(
            0.0f to Color.Transparent,
            0.5f to Color.Black,
            1.0f to Color.Transparent
        )
    }

    LaunchedEffect(listState) {
        // The centred row is the first visible row plus middle. distinctUntilChanged writes the
        // state only when that string differs from the previous one.
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { index -> getItem(index + middle) }
            .distinctUntilChanged()
            .collect { item -> state.selectedItem = item }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth().height((visibleItems * itemHeightDp).dp)
                .fadingEdge(brush),
            state = listState, horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior
        ) {
            // The list uses Int.MAX_VALUE rows, so starting mid-range leaves room to scroll both
            // ways.
            items(Int.MAX_VALUE) { index ->
                Text(
                    text = getItem(index),
                    modifier = Modifier
                        .onSizeChanged { size -> itemHeightPixels.value = size.height }
                        .then(itemModifier),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyle
                )
            }
        }
        // With 3 visible rows of 40dp, the dividers sit at 40dp and 80dp, bracketing the selected
        // row.
        Divider(
            modifier = Modifier.offset(y = (itemHeightDp * middle).dp),
            color = dividerColor
        )
        Divider(
            modifier = Modifier.offset(y = (itemHeightDp * (middle + 1)).dp),
            color = dividerColor
        )
    }

}

@Composable
fun pixelsToDp(pixels: Int): Float {
    return with(LocalDensity.current) { pixels.toDp().value }
}

fun Modifier.fadingEdge(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        // The offscreen layer makes DstIn scale only the list's own pixels by the brush alpha,
        // which fades both edges.
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }

/**
 * remember has no keys, so name is used only when the state is first created.
 */
@Composable
public fun rememberPickerState(name: String = ""): PickerState =
    remember { PickerState(name) }
