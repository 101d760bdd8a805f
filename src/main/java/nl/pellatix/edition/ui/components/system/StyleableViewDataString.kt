package nl.pellatix.edition.ui.components.system

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * A text for view data with the style it is shown in and, optionally, a colour that overrides the
 * default text colour.
 */
data class StyleableViewDataString(
    val text: ViewDataString,
    val style: ResponsiveTextStyle,
    val color: ViewDataColor? = null,
) {
    /**
     * The text resolved against the resources of the current composition.
     */
    @Composable
    fun text(): String = text(LocalContext.current.resources)
}
