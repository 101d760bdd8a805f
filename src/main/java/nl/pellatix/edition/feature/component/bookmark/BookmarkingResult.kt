/*
 * Outcome of a bookmark request: stored, or login required first.
 */
package nl.pellatix.edition.feature.component.bookmark

sealed class BookmarkingResult {
    data object Success : BookmarkingResult()
    data object LoginRequired : BookmarkingResult()
}
