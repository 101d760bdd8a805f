package nl.pellatix.edition.overview.presentation.blocks.elements

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Placeholder for an empty block; renders nothing.
@Composable
fun EmptyItem(
        modifier: Modifier = Modifier,
        text: String = "Block is empty"
): Unit {
    // Emits no UI at all, so the block takes up no space.
    Unit
}
