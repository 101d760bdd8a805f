/*
 * Three bookmark states: disabled, or a content id that is bookmarked or not.
 */
package nl.pellatix.edition.overview.presentation.blocks.elements.footer

sealed class BookmarkViewState {
    object Disabled : BookmarkViewState()

    data class Bookmarked(val contentId: String) : BookmarkViewState()

    data class NotBookmarked(val contentId: String) : BookmarkViewState()
}
