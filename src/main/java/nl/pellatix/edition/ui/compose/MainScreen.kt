/*
 * Builds the app's top-level shell around the screen content. MainScreen reads navigation view
 * data from an injected view model and passes it, with the current destination and the click
 * callback, to NavigationScaffold. The scaffold uses a rail in landscape and a bottom bar in every
 * other orientation, and gives that same type to both the item builder and the layout. It colours
 * both variants from the view data. Content fills a box, with a bottom divider only in bar mode
 * and a podcast mini player drawn last, so it sits on top.
 */
package nl.pellatix.edition.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination
import nl.garnolin.mcdpg.amalia.miniplayer.ui.MCDPGMiniplayerHost
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItemsViewModel
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationViewData
import nl.pellatix.edition.ui.components.navigationscaffold.navigationItems
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * The model defaults to hiltViewModel(), so callers may omit it; only its viewData is read here.
 */
@Composable
fun MainScreen(
    destination: NavDestination?,
    content: @Composable () -> Unit,
    model: NavigationItemsViewModel = hiltViewModel(),
    onNavigationClick: (Int, Any) -> Unit,
) {
    NavigationScaffold(
        destination = destination,
        viewData = model.viewData,
        onNavigationClick = onNavigationClick,
        content = content,
    )
}

@Composable
fun NavigationScaffold(
    destination: NavDestination?,
    viewData: NavigationViewData,
    onNavigationClick: (Int, Any) -> Unit,
    content: @Composable () -> Unit,
) {
    // Orientation comes from the current configuration, so a rotation recomposes this and switches
    // the navigation type. For example, ORIENTATION_PORTRAIT or an undefined orientation falls to
    // the else branch and yields a bottom bar.
    val navigationType = when (LocalConfiguration.current.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> NavigationSuiteType.NavigationRail
        else -> NavigationSuiteType.NavigationBar
    }
    // The same navigationType is passed to navigationItems and to layoutType, so the items are
    // built for the layout that is actually shown.
    NavigationSuiteScaffold(
        navigationSuiteItems = {
            navigationItems(
                currentDestination = destination,
                layoutType = navigationType,
                viewData = viewData,
                onNavigationItemClick = onNavigationClick,
            )
        },
        modifier = Modifier.fillMaxSize().restrictedContentWidth(false).windowInsetsPadding(WindowInsets.safeDrawing),
        layoutType = navigationType,
        navigationSuiteColors = NavigationSuiteDefaults.colors(
            navigationBarContainerColor = viewData.backgroundColor(),
            navigationBarContentColor = viewData.selectedIconColor(),
            navigationRailContainerColor = viewData.backgroundColor(),
            navigationRailContentColor = viewData.selectedIconColor(),
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Content is drawn first in the Box, so the divider and mini player composed after it
            // are layered above it.
            content()
            // In bar mode the divider runs along the bottom edge of the content area, just above
            // the bar; rail mode draws no divider.
            if (navigationType == NavigationSuiteType.NavigationBar) {
                HorizontalDivider(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    thickness = Size.x0125,
                    color = viewData.dividerColor(),
                )
            }
            PodcastMiniPlayerHost()
        }
    }
}

/**
 * This is declared on BoxScope because it calls align, so it can only be used inside a Box, such
 * as the one in NavigationScaffold.
 */
@Composable
fun BoxScope.PodcastMiniPlayerHost() {
    // In previews it returns before composing anything, so the mini player host never runs there.
    if (isPreview()) {
        return
    }
    // The mini player floats at the bottom centre of the content area, lifted by Spacing.x100 off
    // the bar.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = Spacing.x100),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // This uses restrictedContentWidth with its default argument, while the scaffold passes
        // false.
        MCDPGMiniplayerHost(
            modifier = Modifier.restrictedContentWidth(),
        )
    }
}
