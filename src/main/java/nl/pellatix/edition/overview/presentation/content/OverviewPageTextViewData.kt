/*
 * The text of an overview content item, with a required title, an optional label, sub-label and
 * intro, and a horizontal alignment.
 */
package nl.pellatix.edition.overview.presentation.content

import androidx.compose.ui.Alignment
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

data class OverviewPageTextViewData(
    val alignment: Alignment.Horizontal,
    val label: StyleableViewDataString?,
    val subLabel: StyleableViewDataString?,
    val title: StyleableViewDataString,
    val intro: StyleableViewDataString?,
)
