package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import kotlin.time.Duration.Companion.milliseconds
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider

/**
 * Displays a video duration text (e.g., "3:45" or "1:23:45") formatted from milliseconds with accessibility support.
 * This composable formats the duration for screen reader readability.
 *
 * @param duration The video duration in milliseconds.
 * @param modifier Modifier for styling and layout.
 * @param color Text color.
 * @param style Text style.
 */
@Composable
fun AmaliaVideoDurationText(
    duration: Long,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = TextStyle.Default
) {
    val locale = LocalLocaleProvider.current
    val stringProvider = LocalStringProvider.current
    val formatter = AmaliaContentDescriptionFormatter(stringProvider)

    // Format for visual display
    val displayText = remember(duration) {
        val durationMs = duration.milliseconds
        val hours = durationMs.inWholeHours
        val minutes = (durationMs.inWholeMinutes % 60).toInt()
        val seconds = (durationMs.inWholeSeconds % 60).toInt()

        // inWholeHours is a total rather than a component, so durations over a day keep counting
        // hours instead of wrapping. 3,723,000 ms shows "1:02:03"; 225,000 ms shows "3:45" with
        // unpadded minutes.
        if (hours > 0) {
            String.format(locale, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(locale, "%d:%02d", minutes, seconds)
        }
    }

    // Format for accessibility
    val accessibilityText = remember(duration) {
        val durationMs = duration.milliseconds
        val hours = durationMs.inWholeHours
        val minutes = (durationMs.inWholeMinutes % 60).toInt()
        val seconds = (durationMs.inWholeSeconds % 60).toInt()

        // With an hour or more, seconds are passed as 0 and not spoken, so 3,723,000 ms is read as
        // 1 hour 2 minutes while the screen shows "1:02:03".
        formatter.formatDuration(
            hours = if (hours > 0) hours else 0,
            minutes = minutes,
            seconds = if (hours > 0) 0 else seconds
        )
    }

    Text(
        text = displayText,
        modifier = modifier
            .semantics {
                // Screen readers announce this phrase instead of the colon-separated digits.
                contentDescription = accessibilityText
            },
        color = color,
        style = style
    )
}
