/*
 * Turns each emitted font scale view state into a pager interaction, so that a flow of these
 * states can be collected directly into the pager's callback.
 */
package nl.pellatix.edition.article.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import nl.pellatix.edition.article.presentation.interaction.ArticlePagerInteraction
import nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState

internal class ArticleFontScaleCollector(
    private val onPagerInteraction: (ArticlePagerInteraction) -> Unit,
) : FlowCollector<FontScaleViewState> {
    override suspend fun emit(value: FontScaleViewState) {
        // Hidden becomes a close interaction and Visible an open one.
        val interaction = when (value) {
            FontScaleViewState.Hidden -> ArticlePagerInteraction.OnCloseFontScaleView
            FontScaleViewState.Visible -> ArticlePagerInteraction.OnOpenFontScaleView
        }
        onPagerInteraction(interaction)
    }
}
