/*
 * Holds the four animation resources for opening and closing an activity, and is Parcelable so
 * that a choice can travel in an Intent or a Bundle; Horizontal and Vertical are the two
 * ready-made presets.
 */
package nl.pellatix.edition.ui.menu

import android.os.Parcelable

import androidx.annotation.AnimRes

import kotlinx.parcelize.Parcelize

import nl.pellatix.edition.R

@Parcelize
open class ActivityAnimation(
    @AnimRes val openEnter: Int,
    @AnimRes val openExit: Int,
    @AnimRes val closeEnter: Int,
    @AnimRes val closeExit: Int
) : Parcelable {

    /**
     * closeEnter is 0, which Android transition calls treat as no animation for the screen that
     * reappears.
     */
    object Horizontal : ActivityAnimation(
        R.anim.slide_in_from_right,
        R.anim.hold_position,
        0,
        R.anim.slide_out_to_right
    )

    object Vertical : ActivityAnimation(
        R.anim.slide_in_from_bottom,
        R.anim.hold_position,
        0,
        R.anim.slide_out_to_bottom
    )
}
