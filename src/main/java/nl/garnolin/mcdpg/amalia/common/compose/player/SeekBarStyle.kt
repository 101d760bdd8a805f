/*
 * Holds the seek bar's colour and size values and their defaults, plus an interaction source that
 * reports when a press or drag starts and ends. SeekBarInteractionSource hands every member to the
 * wrapped MutableInteractionSource. It overrides only emit and tryEmit, calling onStart or onStop
 * first and then forwarding the interaction.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/** The colours of the [AmaliaSeekBar]. */
@Immutable
data class SeekBarColors(
    val thumbColor: Color,
    val progressTrackColor: Color,
    val bufferTrackColor: Color,
    val trackBackgroundColor: Color,
)

/** The dimensions of the [AmaliaSeekBar]. */
@Immutable
data class SeekBarStyle(
    val thumbSize: Dp,
    val trackHeight: Dp,
    val rounded: Boolean,
)

/** The defaults of the [AmaliaSeekBar]: white progress over grey tracks, for dark players. */
object AmaliaSeekBarDefaults {
    fun colors(
        thumbColor: Color = AmaliaColors.White,
        progressTrackColor: Color = AmaliaColors.White,
        bufferTrackColor: Color = AmaliaColors.GrayDark,
        trackBackgroundColor: Color = AmaliaColors.GrayExtraDark,
    ) = SeekBarColors(thumbColor, progressTrackColor, bufferTrackColor, trackBackgroundColor)

    /**
     * The defaults give a 12 dp thumb over a 4 dp rounded track.
     */
    fun style(
        thumbSize: Dp = 12.dp,
        trackHeight: Dp = 4.dp,
        rounded: Boolean = true,
    ) = SeekBarStyle(thumbSize, trackHeight, rounded)
}

/**
 * The seek bar's interactions: [onStart] when the thumb is pressed or dragged, [onStop] when it
 * is let go.
 */
class SeekBarInteractionSource(
    private val onStart: () -> Unit,
    private val onStop: () -> Unit,
    private val source: MutableInteractionSource = MutableInteractionSource(),
) : MutableInteractionSource by source {

    /**
     * The callback runs before the interaction reaches the wrapped source's collectors; both emit
     * paths are overridden, because otherwise delegation would skip notify.
     */
    override suspend fun emit(interaction: Interaction) {
        notify(interaction)
        source.emit(interaction)
    }

    /**
     * notify runs first, so onStart or onStop fires even when the wrapped tryEmit returns false.
     */
    override fun tryEmit(interaction: Interaction): Boolean {
        notify(interaction)
        return source.tryEmit(interaction)
    }

    private fun notify(interaction: Interaction) {
        // A press followed by a drag start calls onStart twice, and any cancel counts as a stop.
        // Other interactions, such as hover or focus, call neither callback.
        when (interaction) {
            is DragInteraction.Start, is PressInteraction.Press -> onStart()
            is DragInteraction.Stop, is DragInteraction.Cancel, is PressInteraction.Release, is PressInteraction.Cancel -> onStop()
        }
    }
}
