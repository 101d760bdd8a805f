/*
 * Module-internal function adapter that passes each interaction unchanged to the view model; the
 * block body discards whatever the handler returns.
 */
package nl.pellatix.edition.article.presentation.ui

import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction

internal class ArticlePagerInteractionReference(
    private val viewModel: ArticleViewModel,
) : (ArticleInteraction) -> Unit {
    override fun invoke(interaction: ArticleInteraction) {
        viewModel.onInteraction(interaction)
    }
}
