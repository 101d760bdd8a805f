package be.pellatix.advertising.banner.base.view

import android.content.res.Resources
import android.util.TypedValue

/**
 * The theme's value of [attr] (type TYPE_NULL when the theme does not set it).
 */
internal fun Resources.Theme.resolveAttribute(attr: Int): TypedValue =
    TypedValue().also { resolveAttribute(attr, it, true) }
