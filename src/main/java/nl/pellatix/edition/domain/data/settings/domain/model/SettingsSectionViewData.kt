/*
 * Display-ready form of one menu section. Texts and colours are view-data wrappers, alongside the
 * header style and whether to show the header at all.
 */
package nl.pellatix.edition.domain.data.settings.domain.model

import androidx.compose.ui.text.TextStyle
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

data class SettingsSectionViewData(
    val title: ViewDataString,
    val showHeader: Boolean,
    val headerStyle: TextStyle,
    val headerTextColor: ViewDataColor,
    val dividerColor: ViewDataColor,
    val items: List<SettingsItemViewData>,
)
