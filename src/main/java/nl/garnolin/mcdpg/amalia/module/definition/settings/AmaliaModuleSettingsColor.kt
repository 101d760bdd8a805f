/*
 * Turns a colour that the host sets into a Compose colour. A resource id is looked up through
 * ContextCompat against the given context, and a value is wrapped as it is; the composable
 * overload takes its context from the composition.
 */
package nl.garnolin.mcdpg.amalia.module.definition.settings

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * A colour that the host gives a module: a colour resource, or a colour value.
 */
sealed class AmaliaModuleSettingsColor {
    /**
     * The id is only resolved at conversion, against the resources of the context passed in then.
     */
    data class Resource(@ColorRes val id: Int) : AmaliaModuleSettingsColor()

    /**
     * Packed ARGB, such as 0xFF000000 for opaque black.
     */
    data class Value(@ColorInt val argb: Int) : AmaliaModuleSettingsColor()
}

fun AmaliaModuleSettingsColor.toComposeColor(context: Context): Color = when (this) {
    is AmaliaModuleSettingsColor.Resource -> Color(ContextCompat.getColor(context, id))
    is AmaliaModuleSettingsColor.Value -> Color(argb)
}

/**
 * Must run inside a composition, because it reads LocalContext.
 */
@Composable
fun AmaliaModuleSettingsColor.toComposeColor(): Color = toComposeColor(LocalContext.current)
