/*
 * Chooses a VideoPlayerSkin for a playable and hands it to nested composables through
 * LocalVideoPlayerSkin. The skin type picks Ziggo or brand styling, and for brand styling the auth
 * level decides between fixed AmaliaColors and the theme's video colors.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.skin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoAuthLevel
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoSkinType
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors

/**
 * The [VideoPlayerSkin] of the current player; must be provided by [VideoPlayerSkinProvider].
 */
internal val LocalVideoPlayerSkin = staticCompositionLocalOf<VideoPlayerSkin> { error("VideoSkin not provided") }

@Composable
internal fun VideoPlayerSkinProvider(
    playable: AmaliaVideoPlayable,
    content: @Composable () -> Unit
) {
    val colors = LocalVideoColors.current
    // This when has no else branch, so adding an enum value stops it compiling until that value
    // gets a skin.
    val skin = when (playable.skinType) {
        AmaliaVideoSkinType.ZIGGO -> VideoPlayerSkin.ZiggoSkin
        AmaliaVideoSkinType.BRAND -> when (playable.authLevel) {
            // Signed-in users, subscribed or not, get fixed AuthYellow and Black colors whatever
            // the theme.
            AmaliaVideoAuthLevel.SUBSCRIBED, AmaliaVideoAuthLevel.AUTHENTICATED -> {
                VideoPlayerSkin.BrandSkin(
                    AmaliaColors.AuthYellow,
                    AmaliaColors.Black
                )
            }

            AmaliaVideoAuthLevel.FREE -> {
                VideoPlayerSkin.BrandSkin(
                    colors.primary,
                    colors.onPrimary
                )
            }
        }
    }
    // Because the local is static, a new skin recomposes all of content, not just its readers.
    CompositionLocalProvider(LocalVideoPlayerSkin provides skin) {
        content()
    }
}
