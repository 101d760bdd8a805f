/*
 * Builds the result of a Compose disposable effect that reports leaving the article screen when
 * the effect is disposed.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.runtime.DisposableEffectResult

import nl.pellatix.edition.article.presentation.ArticleViewModel

private class ArticleTrackingDisposableEffect(
    private val isInView: Boolean,
    private val viewModel: ArticleViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        // isInView is fixed when this object is built, so later visibility changes cannot alter
        // it.
        if (isInView) {
            viewModel.trackScreenLeave()
        }
    }
}
