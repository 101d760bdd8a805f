package nl.garnolin.mcdpg.amalia.video.ui.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.video.ui.MCDPGVideoFeature

/**
 * Composition local containing the currently enabled video features.
 */
public val LocalVideoFeatures: ProvidableCompositionLocal<Set<MCDPGVideoFeature>> = staticCompositionLocalOf {
    // With no provider above, every feature reads as disabled.
    emptySet()
}

/**
 * Helper composable that allows video-related composables to fetch a set of enabled video features.
 *
 * @param featureProvider A callback returning a set of enabled [MCDPGVideoFeature]s.
 * @param content The Compose content to display.
 */
@Composable
public fun VideoFeatureProvider(featureProvider: () -> Set<MCDPGVideoFeature>, content: @Composable () -> Unit) {
    // featureProvider is called on each recomposition. Because the local is static, a changed set
    // recomposes all of content, not just its readers.
    CompositionLocalProvider(LocalVideoFeatures provides featureProvider()) {
        content()
    }
}

/**
 * True if the [MCDPGVideoFeature.PictureInPicture] feature is enabled.
 */
public fun Set<MCDPGVideoFeature>.isPipEnabled(): Boolean {
    return contains(MCDPGVideoFeature.PictureInPicture)
}
