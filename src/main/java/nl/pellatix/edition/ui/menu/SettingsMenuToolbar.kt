package nl.pellatix.edition.ui.menu

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.component.toolbar.ui.Toolbar

/**
 * A representation of the toolbar used in the Settings Menu.
 * @param viewData contains the data with which the toolbar will be rendered
 */
@Suppress("Deprecation", "SpacingAroundMultiplicativeOperator", "MagicNumber")
@Composable
fun SettingsMenuToolbar(
    viewData: ToolbarViewData,
    onNavigationClick: (Any?) -> Unit,
) = Toolbar(
    viewData = viewData,
    modifier = Modifier.height(dimensionResource(R.dimen.live_menu_toolbar_height)),
    onNavigationClick = onNavigationClick,
)
