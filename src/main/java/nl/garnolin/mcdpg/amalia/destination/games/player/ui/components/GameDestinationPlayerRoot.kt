/*
 * Shows the game player screen inside its own theme: a string provider and a theme provider are
 * taken from the Koin root scope when callers pass none, and a light or dark theme is built from
 * the system setting. A full-size box paints the toolbar background and stays clear of the
 * navigation bar. It stacks the page with a snackbar host at the bottom.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerThemeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
@Composable
public fun GameDestinationPlayerRoot(
    config: GamePlayerConfig,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    stringProvider: StringProvider = AmaliaKoinContext.run {
        // Runs only when the caller omits this argument, getting the provider from the root scope
        // of the Koin instance held by AmaliaKoinContext.
        instance.requireKoin("Inject koin instances").scopeRegistry.rootScope.get()
    },
    themeProvider: GameDestinationPlayerThemeProvider = AmaliaKoinContext.run {
        instance.requireKoin("Inject koin instances").scopeRegistry.rootScope.get()
    },
) {
    // Taken from the composition, so any code reading this same local can post messages into this
    // host.
    val snackbarHostState = LocalAmaliaSnackbarHostState.current
    // Read during composition, so a system theme change recomposes and rebuilds the theme.
    val theme = themeProvider.createTheme(isSystemInDarkTheme())

    GameDestinationPlayerTheme(
        theme = theme,
        stringProvider = stringProvider,
    ) {
        Box(
            contentAlignment = Alignment.BottomCenter,
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = theme.colors.toolbar.default.background,
                )
                .windowInsetsPadding(WindowInsets.navigationBars)
                .semantics(mergeDescendants = false) { testTagsAsResourceId = true },
        ) {
            GameDestinationPlayerPage(
                config = config,
                modifier = modifier.testTag("GameDestinationPlayer"),
                onClose = onClose,
            )

            // Declared after the page, so it draws on top of it, bottom-centred by the box.
            SnackbarHost(
                modifier = Modifier.padding(10.dp),
                hostState = snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        }
    }
}
