/*
 * Adapts the view model's interaction handler to a plain function type, usable wherever an
 * interaction callback is expected.
 */
package nl.pellatix.edition.article.presentation.ui

import nl.pellatix.edition.article.presentation.ArticleViewModel
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction

class ArticleInteractionReference(
    private val viewModel: ArticleViewModel,
) : (ArticleInteraction) -> Unit {
    override fun invoke(interaction: ArticleInteraction) = viewModel.onInteraction(interaction)
}
