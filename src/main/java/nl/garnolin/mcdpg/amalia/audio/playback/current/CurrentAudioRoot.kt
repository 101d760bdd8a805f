/*
 * Builds the root screen for the currently playing audio. It resolves a StringProvider and the
 * audio playback module from the Koin root scope and builds a theme from the module's premium
 * message colors. It then renders CurrentAudioPage inside a status-bar-padded Box, with that theme
 * and string provider supplied as composition locals. The locals are provided around the page, so
 * anything inside it can read them without extra parameters.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.playback.current.theme.CurrentAudioThemeProvider
import nl.garnolin.mcdpg.amalia.audio.playback.current.theme.LocalCurrentAudioTheme
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.settings.toComposeColor
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
@Composable
fun CurrentAudioRoot(
    viewModel: CurrentAudioViewModel,
    onClose: () -> Unit
) {
    // Both lookups go through the root scope of the shared Koin instance, so they resolve the same
    // singletons that the rest of the app sees.
    val stringProvider = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .scopeRegistry.rootScope
        .get<StringProvider>()
    val amaliaAudioPlaybackModule = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .scopeRegistry.rootScope
        .get<AmaliaAudioPlaybackModule>()

    // This is not wrapped in remember, so create runs again on every recomposition, using the
    // module's current colors.
    val currentAudioTheme =
        CurrentAudioThemeProvider.create(
            premiumMessageBackground = amaliaAudioPlaybackModule.premiumMessageBackground.toComposeColor(),
            premiumMessageForeground = amaliaAudioPlaybackModule.premiumMessageForeground.toComposeColor()
        )
    Box(
        modifier =
        Modifier
            .statusBarsPadding()
            .semantics { testTagsAsResourceId = true },
        contentAlignment = Alignment.TopStart
    ) {
        // The page and everything inside it read the theme and strings from these locals.
        CompositionLocalProvider(
            LocalCurrentAudioTheme provides currentAudioTheme,
            LocalStringProvider provides stringProvider
        ) {
            CurrentAudioPage(
                viewModel = viewModel,
                onClose = onClose
            )
        }
    }
}
