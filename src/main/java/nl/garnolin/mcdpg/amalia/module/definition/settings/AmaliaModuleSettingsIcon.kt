package nl.garnolin.mcdpg.amalia.module.definition.settings

import androidx.annotation.DrawableRes

/**
 * An icon that a host sets in a module's settings: a drawable resource.
 */
data class AmaliaModuleSettingsIcon(@DrawableRes val id: Int)

@DrawableRes
fun AmaliaModuleSettingsIcon.toRes(): Int = id
