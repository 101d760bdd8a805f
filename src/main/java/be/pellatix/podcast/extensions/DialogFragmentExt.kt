/*
 * Does the same drawable and color lookups as the Context helpers, but through the fragment's
 * requireContext(), so they must run while the fragment is attached.
 */
package be.pellatix.podcast.extensions

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

fun DialogFragment.getCompatDrawable(@DrawableRes res: Int): Drawable {
    return ContextCompat.getDrawable(requireContext(), res) ?: ColorDrawable()
}

fun DialogFragment.getCompatColor(@ColorRes res: Int): Int {
    return ContextCompat.getColor(requireContext(), res)
}
