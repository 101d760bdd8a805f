/*
 * Tells whether a settings row is the log out item, judged by its type alone.
 */
package nl.pellatix.edition.domain.data.settings.domain.extensions

import nl.pellatix.edition.domain.data.settings.domain.model.SettingItemType
import nl.pellatix.edition.domain.data.settings.domain.model.SettingsItem

fun SettingsItem.isLogoutItem(): Boolean = type == SettingItemType.LOG_OUT
