/*
 * Describes one bottom bar entry: its view id, its label and raw animation resources, and its
 * fragment class.
 */
package nl.pellatix.edition.ui.view.shared.bottomnav

import androidx.annotation.IdRes
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

data class BottomBarItem(
    @IdRes val viewId: Int,
    val labelResourceId: Int,
    @RawRes val animationRes: Int,
    val fragmentClass: KClass<out Fragment>
)
