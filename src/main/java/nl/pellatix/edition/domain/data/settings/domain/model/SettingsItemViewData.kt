/*
 * Holds what one settings entry needs for display: its strings, its kind, an optional link and
 * icon, a colour and two text styles. Entries can nest, because submenu holds further sections.
 */
package nl.pellatix.edition.domain.data.settings.domain.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.TextStyle
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * subtitle, extra, submenu and icon default to null, but url has no default, so callers must pass
 * it even when it is null.
 */
data class SettingsItemViewData(
    val title: ViewDataString,
    val subtitle: ViewDataString? = null,
    val contentDescription: ViewDataString,
    val type: SettingItemType,
    val url: String?,
    val extra: ViewDataString? = null,
    val submenu: List<SettingsSectionViewData>? = null,
    @DrawableRes val icon: Int? = null,
    val textColor: ViewDataColor,
    val titleStyle: TextStyle,
    val subtitleStyle: TextStyle
)
