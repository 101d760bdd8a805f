/*
 * Wraps each image gallery value from the view model in an image-click pager interaction and hands
 * it to the callback, suspending while it collects.
 */
package nl.pellatix.edition.article.presentation.ui

import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.article.presentation.interaction.ArticlePagerInteraction

internal suspend fun collectImageGalleryViewState(
    viewModel: ArticleViewModel,
    onPagerInteraction: (ArticlePagerInteraction) -> Unit,
) {
    viewModel.imageGalleryViewState
        .collect { event ->
            onPagerInteraction(ArticlePagerInteraction.OnImageClick(event))
        }
}
