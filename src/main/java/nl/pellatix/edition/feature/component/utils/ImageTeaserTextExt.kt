/*
 * Converts teaser alignment values into Compose text alignment and horizontal arrangement, and
 * builds an optional background gradient for a teaser's text from its RGBA colour. Alignment comes
 * either as a PositionAlignment enum or as a free-text string, and both forms fall back to start
 * when the value is missing. The gradient's direction and colour stops are chosen from the
 * vertical content alignment derived from the teaser's position. The private offset helper
 * supplies the gradient's start and end points.
 */
package nl.pellatix.edition.feature.component.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.bffsharedmobile.FeedItemModifier
import nl.pellatix.bffsharedmobile.argbToUInt
import nl.pellatix.edition.feed.domain.model.teaser.extra.Color
import nl.pellatix.edition.feed.domain.model.teaser.extra.ContentAlignment
import nl.pellatix.edition.teasers.domain.model.teasers.extra.ImageTeaserText
import nl.pellatix.edition.teasers.domain.model.teasers.extra.PositionAlignment

/**
 * The when covers every enum constant plus null, so it needs no else branch, and Right maps to End
 * rather than to an absolute right.
 */
fun toTextAlign(alignment: PositionAlignment?): TextAlign {
    return when (alignment) {
        PositionAlignment.Left, null -> TextAlign.Start // Default to Start (Left) if alignment is null
        PositionAlignment.Center -> TextAlign.Center
        PositionAlignment.Right -> TextAlign.End
    }
}

/**
 * Mirrors toTextAlign so that a row's arrangement and its text alignment agree for the same enum
 * value.
 */
fun toHorizontalArrangement(alignment: PositionAlignment?): Arrangement.Horizontal {
    return when (alignment) {
        PositionAlignment.Left, null -> Arrangement.Start // Default to Start (Left) if alignment is null
        PositionAlignment.Center -> Arrangement.Center
        PositionAlignment.Right -> Arrangement.End
    }
}

/**
 * Returns null when gradientColorRgba is null. Each channel fraction is multiplied by 255 and
 * truncated, so an alpha of 0.5 becomes 127, not 128. The edge colour is the same colour with
 * alpha 0, which makes the gradient fade to transparent.
 */
fun ImageTeaserText.getBackgroundGradient(): AndroidViewModifier.BackgroundDefinition.Gradient? =
    gradientColorRgba?.let { colorRgba ->
        // Colour channels are fractions (0..1) scaled to 0..255
        val beamColor =
            argbToUInt(
                (colorRgba.alpha * 255).toInt(),
                (colorRgba.red * 255).toInt(),
                (colorRgba.green * 255).toInt(),
                (colorRgba.blue * 255).toInt(),
            )
        val edgeColor = Color.argb(beamColor).withAlpha(0)
        val verticalContentAlignment = position.getVerticalContentAlignment()
        // For Center and EndOrBottom the gradient runs from (0, +∞) to (0, 0), so its start is at
        // the bottom. For StartOrTop it runs from (0, 0) to (0, +∞), so its start is at the top.
        val (startPoint, endPoint) =
            run {
                when (verticalContentAlignment) {
                    ContentAlignment.Center,
                    ContentAlignment.EndOrBottom,
                    -> {
                        backgroundGradient_offset(startY = Float.POSITIVE_INFINITY)
                    }

                    ContentAlignment.StartOrTop -> {
                        backgroundGradient_offset(endY = Float.POSITIVE_INFINITY)
                    }
                }
            }
        // The stop objects are built first and then converted to (location, colour) pairs, which
        // is the form _colorStops takes.
        AndroidViewModifier.BackgroundDefinition.Gradient(
            startOffset = startPoint,
            endOffset = endPoint,
            _colorStops =
                when (verticalContentAlignment) {
                    // With Center, the colour is transparent at both ends and solid from 0.28 to
                    // 0.72, which gives a band across the middle.
                    ContentAlignment.Center ->
                        listOf(
                            FeedItemModifier.BackgroundType.GradientStop(FeedItemModifier.NightModeAwareColor(edgeColor), 0f),
                            FeedItemModifier.BackgroundType.GradientStop(FeedItemModifier.NightModeAwareColor(beamColor), 0.28f),
                            FeedItemModifier.BackgroundType.GradientStop(FeedItemModifier.NightModeAwareColor(beamColor), 0.72f),
                            FeedItemModifier.BackgroundType.GradientStop(FeedItemModifier.NightModeAwareColor(edgeColor), 1f),
                        )

                    // The colour is solid at the start point and transparent at the end. With the
                    // offsets above, the solid edge is the bottom for EndOrBottom and the top for
                    // StartOrTop.
                    ContentAlignment.EndOrBottom,
                    ContentAlignment.StartOrTop,
                    ->
                        listOf(
                            FeedItemModifier.BackgroundType.GradientStop(FeedItemModifier.NightModeAwareColor(beamColor), 0f),
                            FeedItemModifier.BackgroundType.GradientStop(FeedItemModifier.NightModeAwareColor(edgeColor), 1f),
                        )
                }.map { it.location to it.color },
        )
    }

/**
 * The defaults are zero, so a caller passes only the coordinates that should differ from the
 * origin.
 */
private fun backgroundGradient_offset(
    startX: Float = 0f,
    startY: Float = 0f,
    endX: Float = 0f,
    endY: Float = 0f,
): Pair<Offset, Offset> = Offset(startX, startY) to Offset(endX, endY)

/**
 * The input is matched without regard to case, because uppercase() ignores the locale. Null, empty
 * and unknown strings all fall back to Start.
 */
fun toHorizontalArrangement(alignment: String?): Arrangement.Horizontal {
    return when (alignment?.uppercase()) {
        "LEFT" -> Arrangement.Start
        "CENTER" -> Arrangement.Center
        "RIGHT" -> Arrangement.End
        else -> Arrangement.Start
    }
}

/**
 * Uses the same case-insensitive matching and Start fallback as the string overload of
 * toHorizontalArrangement, so the two stay aligned.
 */
fun toTextAlign(alignment: String?): TextAlign {
    return when (alignment?.uppercase()) {
        "LEFT" -> TextAlign.Start
        "CENTER" -> TextAlign.Center
        "RIGHT" -> TextAlign.End
        else -> TextAlign.Start
    }
}
