package nl.pellatix.edition.ui.components.modifier

import android.content.res.Configuration
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.ResponsiveDimension

/**
 * Vertical padding for the window's size, taken from [landscape] while the screen is in landscape
 * and from [portrait] otherwise.
 */
fun Modifier.responsiveVerticalPadding(
    portrait: ResponsiveDimension,
    landscape: ResponsiveDimension = portrait,
): Modifier = composed {
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    padding(vertical = (if (isLandscape) landscape else portrait).get())
}
