/*
 * Renders a round-cornered media play button whose icon, spoken description and corner radius all
 * follow an AmaliaPlayButtonState. The composable first picks a localized description for the
 * state. It then reads its layout constraints to turn the state's CornerSize into pixels, and
 * animates that radius when the state changes. The animated shape is shared by the shadow,
 * background and clip of an inner box, which shows an icon or a spinner. A small factory builds
 * radii that use one CornerSize for every state.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Dp
import kotlin.math.max
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional
import nl.garnolin.mcdpg.amalia.common.compose.modifier.noRippleClickable
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * When enabled, the button calls onClick with the state it was last composed with, so the caller
 * decides what a tap means (play, pause, stop or replay). When disabled, no click handler is
 * attached, but the button still shows its state.
 */
@Composable
public fun AmaliaPlayButton(
    state: AmaliaPlayButtonState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: (AmaliaPlayButtonState) -> Unit,
    minSize: Dp = AmaliaPlayButtonDefaults.MinSize,
    iconSize: Dp = AmaliaPlayButtonDefaults.IconSize,
    elevation: Dp = AmaliaPlayButtonDefaults.Elevation,
    colors: AmaliaPlayButtonColors = AmaliaPlayButtonDefaults.colors(),
    icons: AmaliaPlayButtonIcons = AmaliaPlayButtonDefaults.icons(),
    radii: AmaliaPlayButtonRadii = AmaliaPlayButtonDefaults.radii(),
) {
    // The description names the action a tap would take. Playing maps to Pause or Stop depending
    // on canPause, which matches the icon chosen below.
    val contentDescription = provideString(
        when (state) {
            AmaliaPlayButtonState.Idle -> StringKey.Common.ContentDescription.MediaAction.Play
            AmaliaPlayButtonState.Loading -> StringKey.Common.ContentDescription.Loading
            is AmaliaPlayButtonState.Playing -> if (state.canPause) StringKey.Common.ContentDescription.MediaAction.Pause else StringKey.Common.ContentDescription.MediaAction.Stop
            AmaliaPlayButtonState.Replay -> StringKey.Common.ContentDescription.MediaAction.Replay
        }
    )
    // BoxWithConstraints gives access to the incoming constraints, which the radius math needs.
    // clearAndSetSemantics replaces the children's semantics with this one description, which is
    // why each icon below passes a null contentDescription.
    BoxWithConstraints(
        modifier = modifier
            .defaultMinSize(minWidth = minSize, minHeight = minSize)
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
            },
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false,
    ) {
        val density = LocalDensity.current
        val elevationPx = with(density) { elevation.toPx() }
        // Corner radii are resolved against a square of the largest constraint
        val toSquare = max(
            a = max(a = constraints.minHeight, b = constraints.maxHeight),
            b = max(a = constraints.minWidth, b = constraints.maxWidth)
        ).toFloat()
        // For example, with a width range of 0..120 px and a height range of 0..80 px, toSquare is
        // 120, so the shape size is 120 by 120.
        val sizePx = Size(width = toSquare, height = toSquare)
        // Each state has its own CornerSize, resolved to pixels against the square size. On a 120
        // px square, a 50 percent corner gives 60 px, while a fixed dp corner depends only on
        // density.
        val containerRadius = when (state) {
            is AmaliaPlayButtonState.Idle -> radii.idleState.toPx(shapeSize = sizePx, density = density)
            is AmaliaPlayButtonState.Replay -> radii.replayState.toPx(shapeSize = sizePx, density = density)
            is AmaliaPlayButtonState.Loading -> radii.loadingState.toPx(shapeSize = sizePx, density = density)
            is AmaliaPlayButtonState.Playing -> radii.playingState.toPx(shapeSize = sizePx, density = density)
        }
        // The radius moves toward its new target over 200 ms with EaseOut, so a state change
        // morphs the shape instead of snapping it.
        val containerRadiusAnimate by animateFloatAsState(
            targetValue = containerRadius,
            animationSpec = tween(durationMillis = 200, easing = EaseOut),
            label = "CornerAnimation"
        )

        val shape = RoundedCornerShape(containerRadiusAnimate)
        // matchParentSize makes the visible surface fill the outer box. The same animated shape
        // drives the shadow outline, the background and the clip, so all three stay aligned while
        // the radius animates.
        Box(
            modifier = Modifier
                .matchParentSize()
                .conditional(enabled) {
                    noRippleClickable(onClick = { onClick(state) })
                }
                .graphicsLayer(shape = shape, shadowElevation = elevationPx)
                .background(
                    color = colors.containerColor,
                    shape = shape
                )
                .clip(shape),
            contentAlignment = Alignment.Center,
        ) {
            when (state) {
                is AmaliaPlayButtonState.Idle -> {
                    Icon(
                        painter = painterResource(id = icons.play),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                        tint = colors.contentColor,
                    )
                }

                is AmaliaPlayButtonState.Playing -> {
                    Icon(
                        painter = painterResource(id = if (state.canPause) icons.pause else icons.stop),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                        tint = colors.contentColor,
                    )
                }

                is AmaliaPlayButtonState.Loading -> {
                    // Loading shows a spinner at iconSize in place of an icon, tinted with the
                    // content color.
                    CircularProgressIndicator(
                        modifier = Modifier.size(iconSize),
                        color = colors.contentColor,
                        strokeWidth = AmaliaPlayButtonDefaults.LoaderStrokeWidth
                    )
                }

                is AmaliaPlayButtonState.Replay -> {
                    Icon(
                        painter = painterResource(id = icons.replay),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                        tint = colors.contentColor,
                    )
                }
            }
        }
    }

}

/**
 * The capitalized name mirrors the AmaliaPlayButtonRadii type, which the suppression allows. Every
 * state gets the same cornerSize, so the animation above has no radius change to show.
 */
@Suppress("FunctionName")
public fun AmaliaPlayButtonRadii(cornerSize: CornerSize): AmaliaPlayButtonRadii =
    AmaliaPlayButtonRadii(
        idleState = cornerSize,
        loadingState = cornerSize,
        replayState = cornerSize,
        playingState = cornerSize
    )
