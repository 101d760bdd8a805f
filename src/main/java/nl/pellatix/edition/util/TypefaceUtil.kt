package nl.pellatix.edition.util

import android.content.Context

/**
 * Font settings of the older React Native screens, which lay out their text for one font size.
 */
class TypefaceUtil(private val context: Context) {

    /**
     * Sets the font scale of [target]'s resources, so its text ignores the system font size.
     */
    fun setFontScale(target: Context, scale: Float) {
        val resources = target.resources
        val configuration = resources.configuration
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
