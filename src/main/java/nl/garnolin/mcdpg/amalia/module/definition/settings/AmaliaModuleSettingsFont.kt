package nl.garnolin.mcdpg.amalia.module.definition.settings

import androidx.annotation.FontRes
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/**
 * A font that the host gives a module: a font resource, or the system's default.
 */
sealed class AmaliaModuleSettingsFont {
    data class Resource(@FontRes val id: Int) : AmaliaModuleSettingsFont()

    data object Default : AmaliaModuleSettingsFont()
}

fun AmaliaModuleSettingsFont.toFontFamily(): FontFamily = when (this) {
    is AmaliaModuleSettingsFont.Resource -> FontFamily(Font(id))
    AmaliaModuleSettingsFont.Default -> FontFamily.Default
}
