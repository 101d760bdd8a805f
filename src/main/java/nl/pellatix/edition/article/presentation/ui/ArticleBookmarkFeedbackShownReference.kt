/*
 * Wraps the view model's bookmark-feedback-shown handler; callers must invoke it from a coroutine.
 */
package nl.pellatix.edition.article.presentation.ui

import nl.pellatix.edition.article.presentation.ArticleViewModel

class ArticleBookmarkFeedbackShownReference(
    private val viewModel: ArticleViewModel,
) {
    suspend operator fun invoke() = viewModel.onBookmarkFeedbackShown()
}
