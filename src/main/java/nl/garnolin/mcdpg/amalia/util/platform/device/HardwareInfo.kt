/*
 * Reports the default display's size in pixels and in density-independent pixels, and whether the
 * device counts as a tablet according to a boolean resource. Pixel sizes come from a
 * display-specific context and are divided by the density ratio to give dp. The tablet answer is
 * read once and then cached.
 */
package nl.garnolin.mcdpg.amalia.util.platform.device

import android.content.Context
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.util.component1
import androidx.core.util.component2
import kotlin.math.roundToInt
import nl.garnolin.mcdpg.amalia.util.platform.R

class HardwareInfo(private val context: Context) {

    fun getScreenSizeDp() = getScreenSizeDp(context)

    private val tabletSize by lazy { isTabletSize(context) }

    fun isTabletSize() = tabletSize

    fun getScreenSizePx(context: Context): Size {
        val displayManagerCompat = DisplayManagerCompat.getInstance(context)
        // Throws IllegalStateException when the default display cannot be found.
        val display = displayManagerCompat.getDisplay(Display.DEFAULT_DISPLAY)
            ?: error("Expected display is missing.")

        val displayContext = context.createDisplayContext(display)
        val displayMetrics = displayContext.resources.displayMetrics
        return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    fun getScreenSizeDp(context: Context): Size {
        // Both dimensions are converted using the passed context's density, not the display
        // context that was used to measure the pixels.
        val (widthPx, heightPx) = getScreenSizePx(context)
        return Size(
            convertPixelsToDpInt(widthPx, context),
            convertPixelsToDpInt(heightPx, context),
        )
    }

    fun isTabletSize(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_tablet)
    }

    fun convertPixelsToDp(px: Int, context: Context): Float {
        // This is the ratio to the 160 dpi baseline. At 480 dpi the ratio is 3, so 1080 px becomes
        // 360 dp.
        val densities = context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        return px / densities
    }

    fun convertPixelsToDpInt(px: Int, context: Context): Int {
        return convertPixelsToDp(px, context).roundToInt()
    }
}
