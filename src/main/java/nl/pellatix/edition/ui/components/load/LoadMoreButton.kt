/*
 * Shows a "load more" control at the bottom of a list: a tappable label while idle and a spinner
 * while loading. LoadMoreButton chooses the content from viewData.state. Idle content builds a row
 * whose frame comes from withBorderStyle, whose text color comes from textColor, and which can end
 * in a chevron. The three colors are RawColor light/dark pairs, resolved through invoke() while
 * composing, so the theme decides which variant appears.
 */
package nl.pellatix.edition.ui.components.load

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.foundation.ui.components.R
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor

/**
 * Frame color for both border styles; withBorderStyle resolves it with invoke().
 */
private val borderColor = RawColor(
    lightThemeColor = AppLightColors.neutral_700,
    darkThemeColor = AppDarkColors.neutral_700,
)

private val primaryColor = RawColor(
    lightThemeColor = AppLightColors.neutral_100,
    darkThemeColor = AppDarkColors.neutral_100,
)

/**
 * Shared by the label text and the chevron tint, so both always use the same color.
 */
private val onPrimaryColor = RawColor(
    lightThemeColor = AppLightColors.neutral_1000,
    darkThemeColor = AppDarkColors.neutral_1000,
)

@Composable
fun LoadMoreButton(
    modifier: Modifier = Modifier,
    viewData: LoadMoreButtonViewData,
    onClick: () -> Unit,
) {
    // Padding comes before fillMaxWidth, so the column fills the width left inside the outer
    // spacing.
    Column(
        modifier = modifier
            .padding(Spacing.x400)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Previews show a partially filled indicator so it is visible.
        val progress = if (isPreview()) 0.2f else 0f
        when (viewData.state) {
            LoadMoreState.Idle -> LoadMoreIdleContent(viewData, onClick)
            // The two spinner branches differ only in progress. A preview gets a fixed determinate
            // value, while the app uses the indeterminate overload, which animates with no value.
            LoadMoreState.Loading -> if (isPreview()) {
                CircularProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .padding(Spacing.x200)
                        .height(22.dp)
                        .width(22.dp),
                    color = AppTheme.colors.loadingPrimary,
                    strokeWidth = Size.x025,
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(Spacing.x200)
                        .height(22.dp)
                        .width(22.dp),
                    color = AppTheme.colors.loadingPrimary,
                    strokeWidth = Size.x025,
                )
            }
        }
    }
}

@Composable
fun LoadMoreIdleContent(viewData: LoadMoreButtonViewData, onClick: () -> Unit) {
    // Computed once and used for both the visible text and the accessibility description, so the
    // two cannot drift apart.
    val label = viewData.buttonLabel()

    // Border, background and clip come first in the chain, so they cover the whole tappable area.
    // The trailing padding then sits inside that frame, which puts the spacing between the frame
    // and the text.
    Row(
        modifier = Modifier
            .withBorderStyle(viewData.buttonBorderStyle)
            .clickableWithBounce(
                indication = LocalIndication.current,
                onClick = { onClick() },
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics discards the semantics of the child Text and Image.
                // Accessibility services then announce the row once, as a single button read with
                // the label.
                role = Role.Button
                contentDescription = label
            }
            .padding(Spacing.x200),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = label,
            color = textColor(viewData.buttonBorderStyle),
            textAlign = TextAlign.Center,
            style = viewData.buttonLabelStyle,
        )
        // The chevron is decorative, so it has a null contentDescription. It is tinted with
        // onPrimaryColor to match the label.
        if (viewData.showChevronIcon) {
            Image(
                painter = painterResource(R.drawable.chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Spacing.x100, top = Spacing.x025)
                    .size(width = Size.x075, height = 10.dp),
                colorFilter = ColorFilter.tint(onPrimaryColor.invoke()),
            )
        }
    }
}

/**
 * composed gives the modifier a composition scope, which the invoke() color lookups need.
 */
private fun Modifier.withBorderStyle(
    borderStyle: LoadMoreButtonViewData.BorderStyle,
): Modifier = composed {
    when (borderStyle) {
        // Rectangular 1dp frame with the background drawn inside it; nothing is clipped.
        LoadMoreButtonViewData.BorderStyle.Border ->
            border(
                width = 1.dp,
                color = borderColor.invoke(),
            ).background(
                color = primaryColor.invoke(),
            )
        // RoundedCornerShape(50) means 50 percent corners, which makes a pill shape; a 40dp-tall
        // row gets 20dp radii. The clip uses the same shape, so the background matches the
        // border's curve.
        LoadMoreButtonViewData.BorderStyle.Rounded ->
            border(
                width = 1.dp,
                color = borderColor.invoke(),
                shape = RoundedCornerShape(50),
            ).clip(
                shape = RoundedCornerShape(50),
            ).background(
                color = primaryColor.invoke(),
            )
    }
}

/**
 * Both styles currently map to onPrimaryColor. The when expression still lists every style, so a
 * new BorderStyle must be given a color here.
 */
@Composable
private fun textColor(style: LoadMoreButtonViewData.BorderStyle): Color =
    when (style) {
        LoadMoreButtonViewData.BorderStyle.Border,
        LoadMoreButtonViewData.BorderStyle.Rounded,
        -> onPrimaryColor.invoke()
    }
