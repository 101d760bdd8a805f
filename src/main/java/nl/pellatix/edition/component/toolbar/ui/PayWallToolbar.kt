/*
 * Builds a fixed paywall toolbar with a back button and an account logo, then draws it through the
 * shared Toolbar composable.
 */
package nl.pellatix.edition.component.toolbar.ui

import androidx.compose.runtime.Composable
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.ui.icon.DpgIcons

@Composable
internal fun PayWallToolbar(onNavigationClick: (ToolbarViewData.ToolbarNavigation) -> Unit) {
    // The logo is picked from the dark mode setting, so the night variant shows in dark mode.
    val image = if (isDarkModeEnabled()) {
        DpgIcons.logo.logoDpgAccountNight
    } else {
        DpgIcons.logo.logoDpgAccount
    }

    val viewData = ToolbarViewData(
        toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
        content = ToolbarViewData.Content.Image(image)
    )

    Toolbar(viewData = viewData, onNavigationClick = onNavigationClick)
}
