/*
 * Either no frame, or a Circle variant holding a drawable resource id.
 */
package nl.pellatix.edition.ui.onboarding

import androidx.annotation.DrawableRes

sealed class ImageFrame {
    data object None : ImageFrame()
    data class Circle(@DrawableRes val res: Int) : ImageFrame()
}
