/*
 * Builds the centered top app bar for the game player screen, drawing every icon and color from
 * the theme held in LocalGameDestinationPlayerTheme. The isPremium flag picks both the bar's color
 * set and whether a premium image fills the title slot. The close button is always shown on the
 * left. The feedback and share buttons on the right appear only when their callbacks are non-null,
 * fading in or out through AnimatedFadeActionVisibility when a callback changes between null and a
 * value. Each button carries a test tag so UI tests can find it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import io.heap.autocapture.compose.instrumentation.Material3IconButtonHeapWrapper
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerTheme
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

/**
 * Passing null for onShare or onFeedback hides that button entirely rather than showing a disabled
 * one; onClose is non-nullable, so the close button is always present.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Toolbar(
    isPremium: Boolean,
    onClose: () -> Unit,
    onShare: (() -> Unit)?,
    onFeedback: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val theme: GameDestinationPlayerTheme = LocalGameDestinationPlayerTheme.current

    // One color set serves both the bar background (passed as containerColor) and the tint of all
    // three icons, so premium and default bars differ in both at once.
    val topAppBarColors = if (isPremium) {
        theme.colors.toolbar.premium
    } else {
        theme.colors.toolbar.default
    }

    CenterAlignedTopAppBar(
        title = {
            if (isPremium) {
                // Non-premium bars leave the title slot empty; the premium image uses a fixed
                // literal content description rather than a string from provideString.
                Row(
                    Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        imageVector = ImageVector.vectorResource(theme.icons.premiumIconRes),
                        contentDescription = "Premium game icon",
                        alignment = Alignment.Center,
                    )
                }
            }
        },
        modifier = modifier.fillMaxWidth(),
        navigationIcon = {
            Row(
                Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The button aligns itself to the vertical center, overriding the surrounding
                // Row's Top alignment, so it sits centered in the full-height row.
                Material3IconButtonHeapWrapper(
                    modifier = Modifier.testTag("CloseButton").align(Alignment.CenterVertically),
                    onClick = onClose,
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(theme.icons.closeIconRes),
                        contentDescription = provideString(StringKey.Common.ContentDescription.Close),
                        tint = topAppBarColors.icons,
                    )
                }
            }
        },
        actions = {
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Feedback is placed before share, so share ends up rightmost; each button
                // receives the non-null callback as it rather than the nullable parameter.
                AnimatedFadeActionVisibility(onFeedback) {
                    Material3IconButtonHeapWrapper(
                        onClick = it,
                        modifier = Modifier.testTag("FeedbackButton").align(Alignment.CenterVertically),
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(theme.icons.feedbackIconRes),
                            contentDescription = provideString(StringKey.Destination.Game.Feedback.IconContentDescription),
                            tint = topAppBarColors.icons,
                        )
                    }
                }

                AnimatedFadeActionVisibility(onShare) {
                    Material3IconButtonHeapWrapper(
                        onClick = it,
                        modifier = Modifier.testTag("ShareButton").align(Alignment.CenterVertically),
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(theme.icons.shareIconRes),
                            contentDescription = provideString(StringKey.Common.ContentDescription.Share),
                            tint = topAppBarColors.icons,
                        )
                    }
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = topAppBarColors.background),
    )
}

// Fades the content in or out depending on whether an action is available.
@Composable
fun RowScope.AnimatedFadeActionVisibility(action: (() -> Unit)?, content: @Composable AnimatedVisibilityScope.(action: () -> Unit) -> Unit) {
    // Visibility tracks only whether action is null: switching from one non-null callback to
    // another keeps the content visible with no fade.
    AnimatedVisibility(
        visible = action != null,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The check lets Kotlin smart-cast action to a non-null function for content, and skips
        // content whenever this block is composed while action is null.
        if (action != null) {
            content(action)
        }
    }
}
