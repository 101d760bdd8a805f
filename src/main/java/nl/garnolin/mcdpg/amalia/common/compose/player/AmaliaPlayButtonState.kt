package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CornerSize

/**
 * What the [AmaliaPlayButton] shows: play, a loader, pause (or stop when the stream cannot be
 * paused), or replay.
 */
public sealed class AmaliaPlayButtonState {
    public data object Idle : AmaliaPlayButtonState()

    public data object Loading : AmaliaPlayButtonState()

    public data class Playing(val canPause: Boolean) : AmaliaPlayButtonState()

    public data object Replay : AmaliaPlayButtonState()
}

/**
 * The icons of the [AmaliaPlayButton], per state.
 */
public class AmaliaPlayButtonIcons(
    @DrawableRes replayIcon: Int,
    @DrawableRes pauseIcon: Int,
    @DrawableRes playIcon: Int,
    @DrawableRes stopIcon: Int,
) {
    public val replay: Int = replayIcon
    public val pause: Int = pauseIcon
    public val play: Int = playIcon
    public val stop: Int = stopIcon
}

/**
 * The corner sizes of the [AmaliaPlayButton], per state.
 */
public data class AmaliaPlayButtonRadii(
    val idleState: CornerSize,
    val loadingState: CornerSize,
    val replayState: CornerSize,
    val playingState: CornerSize,
)
