package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.R

/**
 * Holder of all the default values used in the [AmaliaPlayButton] component.
 */
public object AmaliaPlayButtonDefaults {

    /**
     * Creates the colors for the [AmaliaPlayButton].
     *
     * @param containerColor is the overall container color.
     * @param contentColor is the default content color.
     */
    public fun colors(
        containerColor: Color = Color(0xffffffff),
        contentColor: Color = Color(0xff000000),
    ): AmaliaPlayButtonColors {
        // Each call builds a new instance, but equality is by value, so repeated calls with the
        // same colors compare equal. The defaults are opaque white container and opaque black
        // content, given as ARGB.
        return AmaliaPlayButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
        )
    }

    /**
     * Creates the icons for the [AmaliaPlayButton].
     *
     * @param replayIcon is the icon on the [PlaybackState.Ready] state.
     * @param pauseIcon is the icon on the [PlaybackState.Playing] state.
     * @param playIcon is the icon on the [PlaybackState.Paused] state.
     * @param stopIcon is the icon on the [PlaybackState.Stopped] state.
     */
    public fun icons(
        @DrawableRes
        replayIcon: Int = R.drawable.mcdpg_ic_replay,
        @DrawableRes
        pauseIcon: Int = R.drawable.mcdpg_ic_pause,
        @DrawableRes
        playIcon: Int = R.drawable.mcdpg_ic_play,
        @DrawableRes
        stopIcon: Int = R.drawable.mcdpg_ic_stop,
    ): AmaliaPlayButtonIcons {
        return AmaliaPlayButtonIcons(
            replayIcon = replayIcon,
            pauseIcon = pauseIcon,
            playIcon = playIcon,
            stopIcon = stopIcon,
        )
    }

    /**
     * Creates the radii for the [AmaliaPlayButton].
     *
     * @param idleState is the radius of the idle state.
     * @param replayState is the radius of the replay state.
     * @param loadingState is the radius of the loading state.
     * @param playingState is the radius of the playing state.
     */
    public fun radii(
        idleState: CornerSize = CornerSize(100),
        replayState: CornerSize = CornerSize(100),
        loadingState: CornerSize = CornerSize(100),
        playingState: CornerSize = CornerSize(25),
    ): AmaliaPlayButtonRadii {
        // An Int CornerSize is a percentage of the shape's smaller side and must be within 0..100.
        // Idle, replay and loading use 100, while playing uses 25, so the playing shape is visibly
        // less rounded.
        return AmaliaPlayButtonRadii(
            idleState = idleState,
            replayState = replayState,
            loadingState = loadingState,
            playingState = playingState,
        )
    }

    /**
     * Default elevation of the component.
     */
    public val Elevation: Dp = 0.dp

    /**
     * Default minimum size of the play icon on the [AmaliaPlayButton].
     */
    public val IconSize: Dp = 20.dp

    /**
     * Default minimum size of the buttons.
     */
    public val MinSize: Dp = 48.dp

    /**
     * Default minimum size of the loader on the [AmaliaPlayButton].
     */
    public val LoaderStrokeWidth: Dp = 2.dp
}
