package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import org.koin.core.annotation.KoinInternalApi
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule

/**
 * Amalia Compose Miniplayer settings.
 *
 * @param module Miniplayer data and configuration settings module
 * @param content Miniplayer with related UI
 */
@OptIn(KoinInternalApi::class)
@Composable
public fun MiniplayerSettings(
    module: AmaliaMiniplayerUiModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").scopeRegistry.rootScope.get(),
    content: @Composable () -> Unit,
) {
    // Only module.themeData is used here. Content is composed inside MiniplayerThemeRoot, so it
    // sees the theme built from that data.
    MiniplayerThemeRoot(
        themeData = module.themeData,
        content = { content() },
    )
}
