/*
 * Holds the styleable text and the text and background colors for the edition archive header.
 */
package nl.pellatix.edition.feature.edition.archive.model

import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ViewDataColor

data class ArchiveHeaderViewData(
    val text: StyleableViewDataString,
    val textColor: ViewDataColor,
    val backgroundColor: ViewDataColor,
)
