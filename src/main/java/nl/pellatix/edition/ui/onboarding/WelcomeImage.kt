package nl.pellatix.edition.ui.onboarding

import androidx.annotation.DrawableRes
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The welcome screen's image; a null size keeps the drawable's own size.
 */
data class WelcomeImage(
    val description: ViewDataString,
    @DrawableRes val res: Int,
    val size: ResponsiveDimension?,
    val frame: ImageFrame,
)
