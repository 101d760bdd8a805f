package nl.pellatix.edition.domain.data.settings.domain.model

/**
 * A settings row as the screen hands it on when tapped.
 */
data class SettingsItem(
    val title: String,
    val subtitle: String?,
    val type: SettingItemType,
    val url: String?,
    val extra: String?,
    val submenu: List<SettingsSectionViewData>?,
)
