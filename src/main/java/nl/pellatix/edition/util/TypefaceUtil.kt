package nl.pellatix.edition.util

import android.content.Context
import android.graphics.Typeface
import java.util.Locale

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

    /**
     * Makes the system font family [defaultFontName] (such as "SERIF") the font at [assetPath] in the app's assets, for
     * every text that asks for that family by name.
     */
    fun overrideFont(target: Context, defaultFontName: String, assetPath: String) {
        val typeface = Typeface.createFromAsset(target.assets, assetPath)
        val systemFonts = Typeface::class.java.getDeclaredField("sSystemFontMap").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (systemFonts.get(null) as MutableMap<String, Typeface>)[defaultFontName.lowercase(Locale.ROOT)] = typeface
    }
}
