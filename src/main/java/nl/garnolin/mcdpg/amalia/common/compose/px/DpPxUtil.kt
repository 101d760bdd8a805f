package nl.garnolin.mcdpg.amalia.common.compose.px

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Converts screen pixels to dp at the device's density. */
object DpPxUtil {
    fun pxToDp(px: Int): Dp = (px / Resources.getSystem().displayMetrics.density).dp
}
