/*
 * Shows a fragment in a container under a tag. If a fragment is already registered under that tag,
 * that instance is reused instead of the supplied one.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.show(
    fragmentTag: String,
    @IdRes containerViewId: Int,
    fragment: Fragment,
) {
    beginTransaction()
        .apply {
            when (val existing = findFragmentByTag(fragmentTag)) {
                // The given fragment is used only when no fragment holds the tag. The commit is
                // asynchronous.
                null -> replace(containerViewId, fragment, fragmentTag)
                else -> replace(containerViewId, existing, fragmentTag)
            }
        }
        .commit()
}

fun FragmentManager.show(
    fragmentTag: String,
    @IdRes containerViewId: Int,
    fragmentClass: Class<out Fragment>,
    args: Bundle,
) {
    beginTransaction()
        .apply {
            when (val existing = findFragmentByTag(fragmentTag)) {
                // The class and args build a new fragment only when the tag is free. An existing
                // fragment keeps its own arguments.
                null -> replace(containerViewId, fragmentClass, args, fragmentTag)
                else -> replace(containerViewId, existing, fragmentTag)
            }
        }
        .commit()
}
