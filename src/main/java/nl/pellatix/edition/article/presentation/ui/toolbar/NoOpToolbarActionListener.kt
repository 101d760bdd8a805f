package nl.pellatix.edition.article.presentation.ui.toolbar

import nl.pellatix.edition.component.toolbar.ToolbarActionListener
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData

/**
 * Ignores every toolbar action, until a page in view takes the toolbar.
 */
val noOpToolbarActionListener = object : ToolbarActionListener {
    override fun onToolbarAction(action: ToolbarViewData.ToolbarAction) {}
}
