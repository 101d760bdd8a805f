/*
 * Gathers the drawable resource ids of the app's icons and logos, which can be reached through the
 * DpgIcons object or through extension properties on androidx's Icons object.
 */
package nl.pellatix.ui.icon

import androidx.annotation.DrawableRes
import androidx.compose.material.icons.Icons

/** The app's own icon set, reached as DpgIcons or through androidx's Icons (Icons.dpg, Icons.back_arrow ...). */
object DpgIcons {
    val logo = Logo

    /**
     * Each value is a drawable resource id as an Int, not a loaded drawable.
     */
    object Logo {
        @DrawableRes val logoDpgAccount = R.drawable.logo_dpg_account
        @DrawableRes val logoDpgAccountNight = R.drawable.logo_dpg_account_night
        @DrawableRes val logoLargeDrawable = R.drawable.logo_large
        @DrawableRes val logoLargeDrawableAlt = R.drawable.logo_large_alt
        @DrawableRes val logoPlaceholderDrawable = R.drawable.logo_placeholder
    }
}

val Icons.dpg: DpgIcons get() = DpgIcons

/**
 * Icons.dpg and Icons.Dpg would both compile to a getter named getDpg on the JVM, and the JvmName
 * gives this one a distinct name so the two do not clash.
 */
@get:JvmName("getDpgIcons")
val Icons.Dpg: DpgIcons get() = DpgIcons

/**
 * The annotation marks the getter's Int as a drawable id for lint checks.
 */
@get:DrawableRes
val Icons.back_arrow: Int get() = R.drawable.icon_back_arrow

@get:DrawableRes
val Icons.close_R: Int get() = R.drawable.icon_close

@get:DrawableRes
val Icons.search: Int get() = R.drawable.icon_search

@get:DrawableRes
val Icons.link_redirection: Int get() = R.drawable.icon_link_redirection
