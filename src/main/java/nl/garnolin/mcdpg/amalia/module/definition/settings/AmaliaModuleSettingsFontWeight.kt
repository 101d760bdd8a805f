package nl.garnolin.mcdpg.amalia.module.definition.settings

import androidx.compose.ui.text.font.FontWeight

/**
 * A font weight that a host sets in a module's settings, 100 (thin) to 900 (black).
 */
data class AmaliaModuleSettingsFontWeight(val weight: Int)

fun AmaliaModuleSettingsFontWeight.toComposeFontWeight(): FontWeight = FontWeight(weight)
