/*
 * Two fixed feedback states, built once as top-level values and shared by every caller. Each wraps
 * a snackbar whose message is a string resource.
 */
package nl.pellatix.edition.feature.component.bookmark.mapper

import nl.pellatix.edition.feature.bookmark.R
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState
import nl.pellatix.edition.ui.components.snackbar.SnackBarViewData
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The snackbars after a content item was bookmarked or un-bookmarked.
 */
val bookmarkedState: BookmarkFeedbackViewState =
    BookmarkFeedbackViewState.Bookmarked(SnackBarViewData(message = ResourceString(R.string.Bookmarks_feedback_bookmarked)))

/**
 * Same shape as bookmarkedState, with the un-bookmarked message.
 */
val unBookmarkedState: BookmarkFeedbackViewState =
    BookmarkFeedbackViewState.UnBookmarked(SnackBarViewData(message = ResourceString(R.string.Bookmarks_feedback_unbookmarked)))
