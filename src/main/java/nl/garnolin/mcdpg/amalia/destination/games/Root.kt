/*
 * Renders the root of the games destination. Theme data, spacing, the backstack factory and
 * strings come from the Koin container unless passed in. The backstack is built once per route and
 * handed to Router along with the reselect flow and onFinish. A snackbar host draws over the
 * router at the bottom of a full-size box and uses the snackbar host state that the caller's
 * composition supplies.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.observeSpacingProvider
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestinationBackstackFactory
import nl.garnolin.mcdpg.amalia.destination.games.navigation.Router
import nl.garnolin.mcdpg.amalia.destination.games.theme.Theme
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * @param route The route
 * @param reselect The reselection flow
 * @param onFinish Invoked when the destination is finished
 * @param themeDataProvider The theme data provider
 * @param commonDestinationModule the commonDestinationModule
 * @param backstackFactory Creates the backstack for the route
 */
@Composable
fun Root(
    route: MCDPGGamesDestinationRoute,
    reselect: Flow<*>,
    onFinish: () -> Unit,
    themeDataProvider: ThemeDataProvider = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    commonDestinationModule: AmaliaDestinationCommonUiModule = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    backstackFactory: NavigationDestinationBackstackFactory = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get()
) {
    // Recomputed on each recomposition with the current system dark-mode flag, so switching the
    // system theme swaps the palette.
    val themeData = themeDataProvider.getThemeData(isSystemInDarkTheme())
    // Keyed on route: recompositions with the same route keep the same backstack, while a
    // different route builds a new one and drops the previous navigation state.
    val backstackState = remember(route) { backstackFactory.createBackstack(route) }
    // Read before entering Theme, so it comes from whatever provider encloses Root, not from
    // anything Theme sets up.
    val snackbarHostState = LocalAmaliaSnackbarHostState.current

    // The spacing provider is observed so spacing changes trigger recomposition. StringProvider is
    // fetched from Koin on each recomposition rather than taken as a parameter.
    Theme(
        themeData = themeData,
        stringProvider = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get<StringProvider>(),
        destinationSpacing = observeSpacingProvider(commonDestinationModule.spacingProvider)
    ) {
        // The background is read inside the Theme block, so it uses the theme data provided above.
        // BottomCenter places the snackbar at the bottom edge.
        Box(
            modifier = Modifier
                .background(LocalThemeData.current.material.colors.background)
                .fillMaxSize()
                .semantics {
                    // Exposes test tags as resource ids so UI automation can find elements by tag.
                    testTagsAsResourceId = true
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // Declared before the snackbar host, so snackbars are drawn on top of the routed
            // content.
            Router(
                backstackState,
                reselect,
                onFinish
            )

            // Applies the 10dp padding first, then platform spacing, then navigation bar insets,
            // which keeps snackbars clear of the system navigation bar.
            SnackbarHost(
                modifier = Modifier
                    .padding(10.dp)
                    .amaliaPlatformSpacing()
                    .navigationBarsPadding(),
                hostState = snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        }
    }
}
