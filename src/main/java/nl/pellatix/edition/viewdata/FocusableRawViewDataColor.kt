package nl.pellatix.edition.viewdata

/**
 * A colour that changes while its element is pressed or focused: [focusRawColor], else [rawColor].
 */
data class FocusableRawViewDataColor(
    val rawColor: RawColor,
    val focusRawColor: RawColor? = null,
)
