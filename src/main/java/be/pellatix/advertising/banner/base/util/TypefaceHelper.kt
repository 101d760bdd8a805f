package be.pellatix.advertising.banner.base.util

import android.content.Context
import android.graphics.Typeface

/**
 * Finds a font by name (a font resource of the app, else a system family) and hands it over.
 */
object TypefaceHelper {
    fun requestTypeface(context: Context, ux: String?, callback: (Typeface) -> Unit) {
        if (ux.isNullOrBlank()) return
        val id = context.resources.getIdentifier(ux, "font", context.packageName)
        val typeface = if (id != 0) runCatching { androidx.core.content.res.ResourcesCompat.getFont(context, id) }.getOrNull() else null
        callback(typeface ?: Typeface.create(ux, Typeface.NORMAL))
    }
}
