package nl.pellatix.edition.component.toolbar.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Rect

object ToolbarLocals {
    /** Receives the window bounds of each toolbar action icon whenever it is positioned. */
    val LocalToolbarActionBounds =
        staticCompositionLocalOf<(ToolbarViewData.ToolbarAction, Rect) -> Unit> { { _, _ -> } }
}
