/*
 * Hands each value of the view model's font scale state to a FontScaleCollector that wraps the
 * pager interaction callback.
 */
package nl.pellatix.edition.article.presentation.ui

import nl.pellatix.edition.article.presentation.ArticleViewModel

/**
 * collect suspends the caller until the flow completes or its coroutine is cancelled.
 */
private suspend fun collectFontScaleState(
    viewModel: ArticleViewModel,
    onPagerInteraction: (PagerInteraction) -> Unit,
) = viewModel.fontScaleViewState.collect(
    FontScaleCollector(
        onPagerInteraction = onPagerInteraction,
    ),
)
