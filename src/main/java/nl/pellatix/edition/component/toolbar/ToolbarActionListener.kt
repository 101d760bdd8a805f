package nl.pellatix.edition.component.toolbar

import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData

/**
 * Receives the clicks on the toolbar's actions.
 */
interface ToolbarActionListener {
    fun onToolbarAction(action: ToolbarViewData.ToolbarAction)
}
