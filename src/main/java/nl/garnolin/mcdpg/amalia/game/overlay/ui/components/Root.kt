package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayThemeProvider

/**
 *  This component is responsible for setting up the Amalia Game Overlay. It is the root component
 *  of the overlay. It takes its string provider and theme provider from the overlay's own Koin
 *  context and shows the page together with a snackbar host.
 *
 *  @param config The configuration for the Amalia Game Overlay. See [GameOverlayConfig] for
 *  details.
 *  @param onClose A callback to be invoked when overlay requests to be closed.
 *  @param modifier The modifier to be applied to the page.
 *
 *  @see GameOverlayConfig
 */
@Composable
public fun Root(
    config: GameOverlayConfig,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read from the composition local, so snackbars shown through the same host state appear in
    // the host below.
    val snackbarState = LocalAmaliaSnackbarHostState.current

    val koin = AmaliaKoinContext.instance
    // Both lookups use the overlay's own Koin context, not a global one.
    val stringProvider = koin.requireKoin("Inject koin instances").get<StringProvider>()
    val themeProviderWithoutAssets = koin.requireKoin("Inject koin instances").get<GameOverlayThemeProvider>()

    // The dark-mode flag is read during composition, so the theme is rebuilt when the system
    // setting changes and this recomposes.
    Theme(themeProviderWithoutAssets.createTheme(isSystemInDarkTheme()), stringProvider) {
        // Fills the screen with bottom-centre alignment so the snackbar sits at the bottom. It is
        // declared after the page, so it draws on top. The caller's modifier applies only to the
        // page.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Main content
            Page(
                config = config,
                onClose = onClose,
                modifier = modifier
            )

            // Snackbar host
            SnackbarHost(
                hostState = snackbarState,
                modifier = Modifier.padding(10.dp),
                snackbar = { data -> Snackbar(snackbarData = data) }
            )
        }
    }
}
