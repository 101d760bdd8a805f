package nl.pellatix.edition.component.toolbar

import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData

/**
 * What a screen's toolbar slot shows: nothing, the paywall's own toolbar, or a toolbar.
 */
sealed interface ToolbarViewState {
    data object Hidden : ToolbarViewState
    data object PayWall : ToolbarViewState
    data class Content(val viewData: ToolbarViewData) : ToolbarViewState
}
