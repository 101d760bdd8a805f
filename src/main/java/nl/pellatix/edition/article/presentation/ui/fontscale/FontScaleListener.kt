package nl.pellatix.edition.article.presentation.ui.fontscale

/**
 * Told when the reader closes the font size slider, with the scale chosen.
 */
interface FontScaleListener {
    fun onFontScaleViewDismissed(fontScale: Float)
}

val noOpFontScaleListener = object : FontScaleListener {
    override fun onFontScaleViewDismissed(fontScale: Float) {}
}
