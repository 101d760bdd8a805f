package nl.pellatix.edition.ui.components.widget.fontscale

/**
 * Whether the article's font-scale panel is open.
 */
sealed class FontScaleViewState {
    data object Hidden : FontScaleViewState()
    data object Visible : FontScaleViewState()
}
