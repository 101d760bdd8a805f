/*
 * Sets the system status bar color and icon contrast from Compose through Accompanist's system UI
 * controller, applying them again whenever either argument changes.
 */
package nl.garnolin.mcdpg.amalia.common.compose.system

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
internal fun AmaliaColoredStatusBar(
    color: Color,
    darkIcons: Boolean,
) {
    val systemUiController: SystemUiController = rememberSystemUiController()
    // Keyed on both arguments, so the effect runs again only when color or darkIcons changes, not
    // on every recomposition.
    LaunchedEffect(color, darkIcons) {
        systemUiController.setStatusBarColor(
            color = color,
            darkIcons = darkIcons,
        )
    }
}
