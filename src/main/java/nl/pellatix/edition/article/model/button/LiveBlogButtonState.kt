package nl.pellatix.edition.article.model.button

import nl.pellatix.edition.ui.components.system.StyleableViewDataString

/**
 * The live blog's "new moments" button: hidden, or shown with its text.
 */
sealed class LiveBlogButtonState {
    data object Hidden : LiveBlogButtonState()
    data class Shown(val viewData: StyleableViewDataString) : LiveBlogButtonState()
}
