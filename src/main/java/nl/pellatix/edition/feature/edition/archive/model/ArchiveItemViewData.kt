/*
 * Describes one row of the edition archive list: its title, subtitle style, title, subtitle and
 * divider colors, and whether the edition is selected, plus the text shown for that state.
 */
package nl.pellatix.edition.feature.edition.archive.model

import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

data class ArchiveItemViewData(
    val id: String,
    val title: StyleableViewDataString,
    val subtitleStyle: ResponsiveTextStyle,
    val titleColor: ViewDataColor,
    private val subtitleColor: ViewDataColor,
    val dividerColor: ViewDataColor,
    val isEditionSelected: Boolean,
    val editionSelectedText: ViewDataString,
)
