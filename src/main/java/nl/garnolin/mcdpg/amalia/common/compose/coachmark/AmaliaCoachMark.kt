/*
 * Wraps anchor content in a Balloon-library tooltip with a close button when the properties are
 * enabled, and otherwise draws the anchor alone. The enabled path remembers a balloon builder and
 * two pieces of state: whether the mark should be shown, and the BalloonWindow once the library
 * hands it over. A LaunchedEffect keyed on both shows or dismisses that window whenever either
 * value changes. The anchor composing sets visibility to true, and the close button sets it to
 * false. The text becomes a bold title followed by a normal-weight description, and the alignment
 * picks one of four show calls on the window.
 */
package nl.garnolin.mcdpg.amalia.common.compose.coachmark

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor

import androidx.compose.material3.IconButton

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.R
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * Displays a coach mark around a content based on the given [AmaliaCoachMarkProperties].
 *
 * @param properties The properties of the coach mark to display.
 * @param style The style of the coach mark to display.
 * @param alignment The alignment of the coach mark relative to the anchor content.
 * @param anchorContent The content being anchored by the coach mark. Any composable passed in is considered to be the anchor of the coach  mark, or the visual representation for the coach mark context.
 */
@Composable
fun AmaliaCoachMark(
    properties: AmaliaCoachMarkProperties,
    style: AmaliaCoachMarkStyle,
    alignment: AmaliaCoachMarkAlignment = AmaliaCoachMarkAlignment.Bottom,
    anchorContent: @Composable () -> Unit
) {
    // The Disabled case adds no Balloon wrapper, so the anchor renders exactly as passed.
    when (properties) {
        is AmaliaCoachMarkProperties.Disabled -> anchorContent()
        is AmaliaCoachMarkProperties.Enabled -> CoachMarkContent(properties, style, alignment, anchorContent)
    }
}

/*
 * Displays a coach mark around a content when [AmaliaCoachMarkProperties.Enabled].
 */
@Composable
private fun CoachMarkContent(
    properties: AmaliaCoachMarkProperties.Enabled,
    style: AmaliaCoachMarkStyle,
    alignment: AmaliaCoachMarkAlignment,
    anchorContent: @Composable () -> Unit
) {
    val builder =
        rememberBalloonBuilder {
            // Prefixing the id gives each coach mark its own preference name, which the Balloon
            // library uses to persist how often it has been shown; marks sharing an id share that
            // record.
            setPreferenceName(
                "coach_mark_" + properties.id
            )
            // The arrow points at the anchor's position instead of the balloon's center.
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            setMarginHorizontal(50)
            setBackgroundColor(style.colors.background)
        }
    // Starts hidden and flips to true only when Balloon reports the anchor as composed.
    val coachMarkVisible = remember { mutableStateOf(false) }
    // Stays null until Balloon initializes its window, and until then the effect below does
    // nothing.
    val balloonWindow = remember { mutableStateOf<BalloonWindow?>(null) }
    // Keying on both values makes the order of the two callbacks irrelevant. If the anchor
    // composes first, the effect runs again when the window arrives and shows it then.
    LaunchedEffect(coachMarkVisible.value, balloonWindow.value) {
        balloonWindow.value?.let {
            if (coachMarkVisible.value) {
                it.show(alignment)
            } else {
                it.dismiss()
            }
        }
    }
    Balloon(
        builder = builder,
        onComposedAnchor = { coachMarkVisible.value = true },
        onBalloonWindowInitialized = { balloonWindow.value = it },
        balloonContent = {
            Box(
                modifier = Modifier.widthIn(max = 300.dp).wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // The larger end padding of 30 keeps the text clear of the close button aligned to
                // the top end of the same Box.
                Text(
                    text = properties.text.toAnnotatedString(),
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(vertical = 15.dp)
                        .padding(start = 20.dp)
                        .padding(end = 30.dp),
                    style = style.textStyles.text,
                    textAlign = TextAlign.Start
                )

                // Tapping only clears the visibility state, and the LaunchedEffect then dismisses
                // the window.
                IconButton(
                    onClick = { coachMarkVisible.value = false },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.mcdpg_ic_close),
                        contentDescription = provideString(StringKey.Common.ContentDescription.Close),
                        modifier = Modifier.size(20.dp),
                        tint = style.colors.icon
                    )
                }
            }
        },
        content = { anchorContent() }
    )
}

/**
 * Returns the text as an [AnnotatedString], applying styling when applicable.
 */
private fun AmaliaCoachMarkProperties.Enabled.Text.toAnnotatedString() =
    when (this) {
        is AmaliaCoachMarkProperties.Enabled.Text.Enriched -> buildAnnotatedString {
            // For example, title "New" and description "Try this" give "New Try this", with only
            // "New" in bold.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(title)
            }
            // The plain space sits outside both styled spans, so the title and description stay
            // separated whatever their own text holds.
            append(" ")
            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                append(description)
            }
        }
    }

/**
 * Maps each coach mark alignment to the matching Balloon show call, placing the balloon above,
 * below, before or after the anchor.
 */
private fun BalloonWindow.show(alignment: AmaliaCoachMarkAlignment) {
    when (alignment) {
        AmaliaCoachMarkAlignment.Top -> showAlignTop()
        AmaliaCoachMarkAlignment.Bottom -> showAlignBottom()
        AmaliaCoachMarkAlignment.Start -> showAlignStart()
        AmaliaCoachMarkAlignment.End -> showAlignEnd()
    }
}
