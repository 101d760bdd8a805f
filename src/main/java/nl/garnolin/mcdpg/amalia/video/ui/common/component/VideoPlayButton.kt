package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButton
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonDefaults
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonRadii
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.common.skin.LocalVideoPlayerSkin
import nl.garnolin.mcdpg.amalia.video.ui.common.skin.VideoPlayerSkin

/**
 * Skin‑themed play/pause button used by video controls and overlays.
 *
 * Resolves [LocalVideoPlayerSkin] to configure icons, radii, size and colors, and delegates to [AmaliaPlayButton].
 *
 * Key characteristics:
 * - Icons, shape and size depend on the active [VideoPlayerSkin].
 * - Colors come from the skin's play button colors.
 * - State aware only when a click handler is provided.
 *
 * Usage:
 * - Use inside controls scrims or center overlays for play/pause actions.
 * - Provide [onClick] to enable input; omit for display‑only contexts.
 *
 * @param state Current bound play/pause state.
 * @param modifier Modifier applied to the button.
 * @param onClick Click handler; when null, the button is display‑only.
 */
@Composable
fun VideoPlayButton(
    state: AmaliaPlayButtonState,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val skin = LocalVideoPlayerSkin.current
    // These whens have no else branch, so a new skin subtype must be added here, in radii and in
    // buttonSize.
    val icons = when (skin) {
        is VideoPlayerSkin.BrandSkin -> AmaliaPlayButtonDefaults.icons(
            pauseIcon = R.drawable.mcdpg_ic_pause,
            playIcon = R.drawable.mcdpg_ic_play,
        )

        is VideoPlayerSkin.ZiggoSkin -> AmaliaPlayButtonDefaults.icons(
            pauseIcon = R.drawable.mcdpg_ic_ziggo_pause_orange,
            playIcon = R.drawable.mcdpg_ic_ziggo_play_orange,
        )
    }

    val radii = when (skin) {
        is VideoPlayerSkin.BrandSkin -> AmaliaPlayButtonDefaults.radii()
        is VideoPlayerSkin.ZiggoSkin -> AmaliaPlayButtonRadii(CornerSize(6.dp))
    }

    val buttonSize = when (skin) {
        is VideoPlayerSkin.BrandSkin -> 50.dp
        is VideoPlayerSkin.ZiggoSkin -> 65.dp
    }

    // The skin's playButtonColor fills the button and playButtonIconColor colours its icon.
    val buttonColors = AmaliaPlayButtonDefaults.colors(
        containerColor = skin.playButtonColor,
        contentColor = skin.playButtonIconColor,
    )

    // The button is enabled only when a handler is given. The passed lambda is never null and
    // does nothing without onClick. A caller size sits earlier in the chain, so it wins over
    // buttonSize.
    AmaliaPlayButton(
        state = state,
        modifier = modifier.size(size = buttonSize),
        enabled = onClick != null,
        onClick = { onClick?.invoke() },
        colors = buttonColors,
        icons = icons,
        radii = radii,
    )
}
