/*
 * Sets up colours, typography and strings for the game screen, then shows it. Colours follow the
 * system dark-mode setting, typography is built from those colours, and a StringProvider is
 * fetched from the library's own Koin context. All three are passed to Theme so GameContainer and
 * everything under it can read them, while config, modifier and both callbacks go through
 * unchanged.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.GameContainerColorsProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.GameContainerTypographyProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.Theme

@Composable
public fun AmaliaGameContainer(
    config: AmaliaGameConfig,
    modifier: Modifier = Modifier,
    onTrackEvent: (AmaliaTrackingEvent) -> Unit,
    onGameEvent: (AmaliaGameEvent) -> Unit,
) {
    // isSystemInDarkTheme is read during composition, so switching dark mode recomposes this and
    // rebuilds the colours and the typography.
    val colors = GameContainerColorsProvider.create(isSystemInDarkTheme())

    val typography = GameContainerTypographyProvider.create(colors)

    // The Koin lookup runs on every composition, so AmaliaKoinContext must already hold an
    // instance whenever this composable is shown.
    val koin = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")

    val stringProvider = koin.get<StringProvider>()

    Theme(
        colors = colors,
        typography = typography,
        stringProvider = stringProvider,
    ) {
        GameContainer(
            config = config,
            modifier = modifier,
            onTrackEvent = onTrackEvent,
            onGameEvent = onGameEvent,
        )
    }
}
