/*
 * Renders the miniplayer card: a blurred, darkened copy of the image as background, the controls
 * row, an optional thin progress bar and fixed spacing. For screen readers the whole card becomes
 * one node. It carries a description built from the title, a state text joining playback state and
 * speed, and three custom actions from getAccessibilityActions. Those actions call the same
 * callbacks as the visible buttons. Every label comes from provideString during composition, so a
 * recomposition with new isPlaying or speed refreshes the spoken text along with the visuals.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls.MiniplayerControls

@Composable
internal fun MiniplayerContent(
    speed: String,
    isSpeedActive: Boolean,
    progress: MiniplayerProgress,
    title: String,
    isPlaying: Boolean,
    isLoading: Boolean,
    image: String,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSpeedClick: () -> Unit,
    onContainerClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    /**
     * The mini player's state 'Playing' or 'Paused'
     */
    @Composable
    fun getPlaybackStateText(isPlaying: Boolean): String {
        // Only isPlaying picks the key, so a loading item that is not playing is announced as
        // paused.
        val stateText = provideString(
            when {
                isPlaying -> StringKey.Common.ContentDescription.MediaState.Playing
                else -> StringKey.Common.ContentDescription.MediaState.Paused
            }
        )

        return stateText
    }

    /**
     * The mini player's state text: playback state and speed, separated by ". "
     */
    @Composable
    fun getStateText(isPlaying: Boolean, speed: String): String {
        val playback = getPlaybackStateText(isPlaying)

        val stateSpeedTemplate = provideString(StringKey.Common.ContentDescription.Speed(speed))

        // The two resolved strings are joined with a period and space, so parts A and B give "A.
        // B" as one state description.
        val stateText = "$playback. $stateSpeedTemplate"

        return stateText
    }

    /**
     * The mini player's content description for screen readers, built from the title
     */
    @Composable
    fun getContentDescription(title: String): String {
        val description = provideString(StringKey.Media.Audio.Miniplayer(title))

        return description
    }

    // The theme supplies the corner radius, the container background and both progress bar colors
    // used below.
    val theme = LocalMiniplayerTheme.current

    // This label is what a screen reader announces for the container's click, which opens the full
    // player through onContainerClicked.
    val open = provideString(StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer)

    val contentDescription = getContentDescription(title)
    val stateText = getStateText(isPlaying = isPlaying, speed = speed)
    // The actions are rebuilt on each composition from the current isPlaying, so the toggle
    // action's label follows the playback state.
    val accessibilityActions = getAccessibilityActions(
        isPlaying = isPlaying,
        onPlayPauseClick = onPlayPauseClick,
        onCloseClick = onCloseClick,
        onSpeedClick = onSpeedClick,
    )

    // Black at half alpha is passed as the fade over the blurred image, keeping the controls
    // readable whatever the picture is.
    val color = Color.Black.copy(alpha = 0.5f)
    BlurredImage(
        imageUrl = image,
        fadeColor = color,
        blurRadius = 8.0f,
        blurSampling = 40.0f,
        modifier = modifier
            .testTag("Miniplayer")
            .clip(RoundedCornerShape(theme.dimens.miniplayerCornerRadius))
            .background(theme.colors.playerBackground)
            .clickable(onClickLabel = open) {
                onContainerClicked()
            }
            .clearAndSetSemantics {
                // clearAndSetSemantics hides the semantics of the child controls, so these three
                // properties are all a screen reader gets; without customActions, play/pause,
                // speed and close could not be reached from the accessibility tree.
                stateDescription = stateText
                this.contentDescription = contentDescription
                customActions = accessibilityActions
            },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(7.dp))
            MiniplayerControls(
                speed = speed,
                isSpeedActive = isSpeedActive,
                progress = progress,
                title = title,
                isPlaying = isPlaying,
                isLoading = isLoading,
                image = image,
                onPlayPauseClick = onPlayPauseClick,
                onCloseClick = onCloseClick,
                onSpeedClick = onSpeedClick,
            )
            // The Box keeps its 2 dp height even when nothing is drawn in it, so the card is the
            // same height for finite and infinite progress.
            Box(
                modifier = Modifier
                    .height(2.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Infinite progress, such as a stream with no known length, draws no bar; only
                // Finite carries a fraction to show.
                when (progress) {
                    is MiniplayerProgress.Infinite -> Unit
                    is MiniplayerProgress.Finite -> {
                        // The bar spans the width minus 10 dp on each side, and the fraction is
                        // passed on unchanged.
                        MiniplayerProgressBar(
                            indicatorColor = theme.colors.progressIndicator,
                            trackColor = theme.colors.progressIndicatorTrack,
                            progressFraction = progress.fraction,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp),
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}

/** All of our custom actions for the miniplayer */
@Composable
internal fun getAccessibilityActions(
    isPlaying: Boolean,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSpeedClick: () -> Unit,
): List<CustomAccessibilityAction> {
    // Each label is resolved through provideString here, inside composition, because the action
    // lambdas below run later and cannot call composables.
    @Composable
    fun getChangeSpeedActionText(): String {
        val changeSpeedButtonLabel = provideString(StringKey.Common.ContentDescription.MediaAction.ChangeSpeed)
        return changeSpeedButtonLabel
    }

    @Composable
    fun getToggleActionText(isPlaying: Boolean): String {
        val toggleText = provideString(
            when {
                // When playing, the toggle is offered as Pause, otherwise as Play, matching what
                // onPlayPauseClick would do next.
                isPlaying -> StringKey.Common.ContentDescription.MediaAction.Pause
                else -> StringKey.Common.ContentDescription.MediaAction.Play
            }
        )

        return toggleText
    }

    @Composable
    fun getStopActionText(): String {
        val stopText = provideString(StringKey.Common.ContentDescription.MediaAction.Stop)
        return stopText
    }

    val changeSpeedText = getChangeSpeedActionText()
    val toggleText = getToggleActionText(isPlaying = isPlaying)
    val stopText = getStopActionText()

    // Custom actions offered to screen readers
    val changeSpeed = CustomAccessibilityAction(label = changeSpeedText) {
        // Each action runs its callback and returns true, reporting the action as handled to the
        // accessibility service.
        onSpeedClick()
        true
    }

    val toggle = CustomAccessibilityAction(label = toggleText) {
        onPlayPauseClick()
        true
    }

    // The close callback is exposed under the Stop label, so stopping from a screen reader does
    // the same as the visible close button.
    val stop = CustomAccessibilityAction(label = stopText) {
        onCloseClick()
        true
    }

    // The list order (speed, toggle, stop) is the order in which the actions are exposed to the
    // screen reader.
    val accessibilityActions = listOf(changeSpeed, toggle, stop)
    return accessibilityActions
}
