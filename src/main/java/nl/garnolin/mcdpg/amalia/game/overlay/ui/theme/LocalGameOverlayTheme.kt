package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Current overlay theme. Defaults to the non-dark theme created by the injected [GameOverlayThemeProvider].
 */
val LocalGameOverlayTheme: ProvidableCompositionLocal<GameOverlayTheme> = staticCompositionLocalOf {
    // Runs only when nothing provides a theme above the reader, so Koin must be set up before that
    // first read.
    val provider = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<GameOverlayThemeProvider>()
    provider.createTheme(false)
}
