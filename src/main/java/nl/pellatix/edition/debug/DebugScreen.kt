/*
 * Shows a developer debug screen whose tabs come from BottomNavItem.items(), each identified by
 * its screenRoute string. The selected route lives in saveable state, and the tab items in the
 * scaffold write it. DebugNavigationGraph reads it to pick which debug sub-screen fills the area
 * under a close toolbar. The close click goes to onCloseClick. Only the Navigation tab gets
 * onNavigateEvent, which it hands back to the caller.
 */
package nl.pellatix.edition.debug

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.debug.privacy.DebugConsentsScreen
import nl.pellatix.edition.debug.environment.EnvironmentScreen
import nl.pellatix.edition.debug.feature.FeatureTogglesScreen
import nl.pellatix.edition.debug.keys.KeysScreen
import nl.pellatix.edition.debug.nav.NavigationScreen
import nl.pellatix.edition.debug.storage.LocalStorageScreen
import nl.pellatix.ui.icon.dpg

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun DebugDeveloperScreen(
    onCloseClick: () -> Unit,
    onNavigateEvent: (DebugNavigation) -> Unit,
) {
    // The selection is a plain route string held in rememberSaveable, so it survives configuration
    // changes and saved-state restoration. The first visit opens on the feature toggles tab.
    var currentDestination by rememberSaveable { mutableStateOf(BottomNavItem.FeatureToggles.screenRoute) }
    // The suite colours are built from the same background colour as the scaffold container, so
    // the bar or rail blends with the page.
    val colors = NavigationSuiteDefaults.colors(MaterialTheme.colorScheme.background)

    // NavigationSuiteScaffold picks a bottom bar, rail or drawer from the current window size. A
    // tab shows as selected only when its route equals currentDestination exactly.
    NavigationSuiteScaffold(
        navigationSuiteItems = {
            BottomNavItem.items().forEach { item ->
                item(
                    selected = item.screenRoute == currentDestination,
                    onClick = { currentDestination = item.screenRoute },
                    icon = {
                        Icon(
                            painter = painterResource(item.icon),
                            contentDescription = item.title,
                            modifier = Modifier.size(18.dp),
                        )
                    },
                    label = {
                        Text(
                            text = item.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    },
                )
            }
        },
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing),
        navigationSuiteColors = colors,
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground,
    ) {
        // The toolbar only closes the screen and shows a logo with no actions. Its navigation
        // click is forwarded to onCloseClick.
        val toolbarData = ToolbarViewData(
            toolbarNavigation = ToolbarViewData.ToolbarNavigation.Close,
            content = ToolbarViewData.Content.Image(drawable = Icons.dpg.logo.logoLargeDrawableAlt),
            actions = ToolbarViewData.Actions.None,
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Toolbar(
                viewData = toolbarData,
                onNavigationClick = { onCloseClick() },
            )
            // The whole debug content swaps as currentDestination changes. The toolbar above it
            // stays fixed.
            DebugNavigationGraph(
                item = currentDestination,
                onNavigateEvent = onNavigateEvent,
            )
        }
    }
}

@Composable
fun DebugNavigationGraph(
    item: String,
    onNavigateEvent: (DebugNavigation) -> Unit,
) {
    // Crossfade fades between sub-screens whenever the route string changes. The when has no else
    // branch, so a route matching none of the listed screenRoute values renders an empty area
    // instead of failing.
    Crossfade(targetState = item) { item ->
        when (item) {
            BottomNavItem.Consents.screenRoute -> DebugConsentsScreen()
            BottomNavItem.Environment.screenRoute -> EnvironmentScreen()
            BottomNavItem.FeatureToggles.screenRoute -> FeatureTogglesScreen()
            BottomNavItem.Keys.screenRoute -> KeysScreen()
            BottomNavItem.LocalStorage.screenRoute -> LocalStorageScreen()
            // This is the only sub-screen given onNavigateEvent. Navigation requests from the
            // other tabs never reach DebugDeveloperScreen's caller.
            BottomNavItem.Navigation.screenRoute -> NavigationScreen(onNavigateEvent = onNavigateEvent)
        }
    }
}
