/*
 * Sorts the device screen into a size category by taking the screen edge that runs horizontally in
 * the current orientation and passing its dp length to the category calculator. Orientation is
 * read live from the resource configuration on every access, while the category is worked out
 * lazily once and then cached.
 */
package nl.garnolin.mcdpg.amalia.common.compose.screensize

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategoryCalculator
import nl.garnolin.mcdpg.amalia.common.compose.screensize.orientation.Orientation
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * Default screen size provider backed by current hardware information.
 * @property context Android context
 * @property hardwareInfo Hardware information
 * @property screenSizeCategoryCalculator Some screen size to category calculator
 */
class DefaultScreenSizeDimensionProvider(
    private val context: Context,
    private val hardwareInfo: HardwareInfo,
    private val screenSizeCategoryCalculator: ScreenSizeCategoryCalculator,
    private val dimensionCalculator: ScreenSizeDimensionCalculator
) : ScreenSizeDimensionProvider {

    private val currentScreenSizeDelegate = lazy { calculateScreenSizeCategory() }
    private val isTabletDelegate = lazy { hardwareInfo.isTabletSize() }

    /**
     * Worked out on first read and then kept, so a later rotation does not change the cached
     * category.
     */
    override val currentScreenSize: ScreenSizeCategory by currentScreenSizeDelegate

    /**
     * Undefined or square configurations fall back to Portrait.
     */
    override val orientation: Orientation get() = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> Orientation.Landscape
        Configuration.ORIENTATION_PORTRAIT -> Orientation.Portrait
        else -> Orientation.Portrait
    }

    fun calculateScreenSizeCategory(): ScreenSizeCategory {
        // Both edges come from the same reported size, so it does not matter which of width and
        // height is larger.
        val biggestScreenEdgeDp = max(hardwareInfo.getScreenSizeDp().width.dp, hardwareInfo.getScreenSizeDp().height.dp)
        val smallestScreenEdgeDp = min(hardwareInfo.getScreenSizeDp().width.dp, hardwareInfo.getScreenSizeDp().height.dp)

        // calculate screen size category with currently selected orientation
        val currentOrientationEdgeDp = when (orientation) {
            // Example: a 411 x 891 dp screen yields 891 dp in landscape and 411 dp in portrait.
            Orientation.Landscape -> biggestScreenEdgeDp
            Orientation.Portrait -> smallestScreenEdgeDp
        }

        return screenSizeCategoryCalculator.calculate(dp = currentOrientationEdgeDp)
    }
}
