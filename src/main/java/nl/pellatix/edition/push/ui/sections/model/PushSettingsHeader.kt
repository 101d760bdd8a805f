/*
 * Describes the three header variants the push settings view renders: image only, image with a
 * partly bold title, or styled text.
 */
package nl.pellatix.edition.push.ui.sections.model

import androidx.compose.ui.text.TextStyle

import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ViewDataString

sealed class PushSettingsHeader {
    data class Image(
        val imageRes: Int,
        val contentDescription: ViewDataString,
    ) : PushSettingsHeader()

    /**
     * titleBoldPart is meant to occur inside title, and the view bolds its first occurrence.
     */
    data class ImageWithText(
        val title: ViewDataString,
        val titleBoldPart: ViewDataString,
        val imageRes: Int,
        val titleStyle: TextStyle,
    ) : PushSettingsHeader()

    data class Text(
        val title: StyleableViewDataString,
    ) : PushSettingsHeader()
}
