package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import org.koin.core.annotation.KoinInternalApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme

/**
 * Entry point for the sdk miniplayer ui theming.
 *
 * @param themeData Theme values used to create the MiniplayerTheme
 * @param factory Creates instances of MiniplayerTheme
 * @param content Composable UI using a MiniplayerTheme
 */
@OptIn(KoinInternalApi::class)
@Composable
internal fun MiniplayerThemeRoot(
    themeData: MCDPGMiniplayerThemeData,
    factory: MiniplayerTheme.Factory = AmaliaKoinContext.instance.requireKoin("Inject koin instances").scopeRegistry.rootScope.get(),
    content: @Composable () -> Unit,
) {
    // A new theme is created from themeData whenever this function recomposes, because the result
    // is not remembered. Only content and its children read it through LocalMiniplayerTheme.
    CompositionLocalProvider(
        LocalMiniplayerTheme provides factory.create(themeData),
        content = { content() }
    )
}
