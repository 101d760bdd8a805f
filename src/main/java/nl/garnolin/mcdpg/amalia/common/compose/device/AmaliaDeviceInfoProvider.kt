/*
 * Reduces the current Android configuration to an orientation and a tablet flag, and provides them
 * as AmaliaDeviceInfo to the content through LocalAmaliaDeviceInfo.
 */
package nl.garnolin.mcdpg.amalia.common.compose.device

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Provides the [AmaliaDeviceInfo] to the current composition
 */
@Composable
public fun AmaliaDeviceInfoProvider(content: @Composable () -> Unit) {
    val config = LocalConfiguration.current

    val orientation = when (config.orientation) {
        // Any value other than landscape, including undefined, maps to Portrait.
        Configuration.ORIENTATION_LANDSCAPE -> AmaliaDeviceOrientation.Landscape
        else -> AmaliaDeviceOrientation.Portrait
    }

    // The smallest width ignores rotation, so a 600dp device counts as a tablet in both
    // orientations.
    val isTablet = config.smallestScreenWidthDp >= 600

    CompositionLocalProvider(
        LocalAmaliaDeviceInfo provides AmaliaDeviceInfo(
            orientation = orientation,
            isTablet = isTablet
        )
    ) {
        content()
    }
}
