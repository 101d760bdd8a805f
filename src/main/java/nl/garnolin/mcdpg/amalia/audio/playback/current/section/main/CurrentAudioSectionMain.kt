/*
 * Builds the main scrollable "now playing" screen for the current audio item in Jetpack Compose.
 * CurrentAudioSectionMain puts one custom Layout inside a vertically scrolling column. That Layout
 * stacks four sections: top spacing with an optional share icon, the images, title, seek, controls
 * and actions, and then the disclaimer or HTML description. The stack is forced to be at least as
 * tall as the space available, and a scroll fade is overlaid on the bottom edge. All data comes
 * from one CurrentAudioSectionState.Main passed down to each section, and user interactions leave
 * through the callback parameters. The last section ends with a spacer the height of the fade plus
 * navigation bar insets, so the final text can scroll out from under the fade.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.CurrentAudioActionBar
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade.CurrentAudioSectionScrollFade
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade.CurrentAudioSectionScrollFadeValue
import nl.garnolin.mcdpg.amalia.audio.playback.current.theme.CurrentAudioColors
import nl.garnolin.mcdpg.amalia.audio.playback.current.theme.LocalCurrentAudioTheme
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable

/**
 * Renders an AI disclaimer row: a tinted indicator icon, the message, and a bold more-info label.
 * Tapping the label hands disclaimer.moreInfoUrl to openUrl, and nothing else in the row is
 * clickable.
 */
@Composable
private fun Disclaimer(
    foregroundColor: Color,
    disclaimer: AmaliaAudioPlayable.Disclaimer,
    openUrl: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // IntrinsicSize.Min gives the row a finite height, the tallest child's minimum intrinsic
    // height. This lets the more-info Box use fillMaxHeight, so its click area spans the whole row
    // instead of only the text.
    Row(
        modifier
            .height(IntrinsicSize.Min)
            .background(
                AmaliaColors.Black.copy(0.2f),
                RoundedCornerShape(5.dp)
            )
            .padding(10.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // Decorative only, so it has no content description; the tint keeps it the same colour as
        // the text.
        Image(
            painter = painterResource(R.drawable.mcdpg_current_audio_ai_indicator),
            contentDescription = null,
            modifier = Modifier.width(16.dp),
            colorFilter = ColorFilter.tint(foregroundColor)
        )
        Spacer(Modifier.width(10.dp))
        // The weight makes the message take whatever width is left and wrap there, so the
        // more-info label beside it is never squeezed.
        Text(
            text = disclaimer.message,
            color = foregroundColor,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(10.dp))
        // The clickable is applied after minimumInteractiveComponentSize, so the touch area is at
        // least the Material minimum even when the label text is small.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .minimumInteractiveComponentSize()
                .clickable { openUrl(disclaimer.moreInfoUrl) },
            contentAlignment = Alignment.Center
        ) {
            Text(disclaimer.moreInfoText, color = foregroundColor, fontSize = 14.sp, fontWeight = FontWeight.W700)
        }
    }
}

/**
 * Entry point for the main section. It reads colours from LocalCurrentAudioTheme and passes state
 * and callbacks on to the sections unchanged. initialScrollOffset becomes the height of the very
 * first spacer, which pushes all content down by that amount.
 */
@Composable
internal fun CurrentAudioSectionMain(
    state: CurrentAudioSectionState.Main,
    premiumIconRes: Int,
    liveIconRes: Int,
    onSeek: (progress: Float) -> Unit,
    onSeekFinished: () -> Unit,
    showShareIcon: Boolean,
    onShareClick: (ShareInfo?) -> Unit,
    onQueueClick: () -> Unit,
    onControlClick: (CurrentAudioControl) -> Unit,
    onSpeedClick: () -> Unit,
    onImageItemChange: (Int) -> Unit,
    actions: List<CurrentAudioAction>,
    activeActions: List<CurrentAudioAction>,
    openUrl: (String) -> Unit,
    initialScrollOffset: Dp
) {
    val theme = LocalCurrentAudioTheme.current
    val colors = theme.colors
    val foregroundColor = colors.foreground

    val fadeScrollState = rememberScrollState()

    // The fade appears only when there is something long to read. For example, a description of "
    // " with no disclaimer gives false, and so does a null description with no disclaimer.
    val showScrollFade = !state.descriptionHtml.isNullOrBlank() || state.disclaimer != null

    val sideMargin = 15.dp

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // This is read outside the scrolling Column on purpose. Inside verticalScroll the height
        // constraint is unbounded, so this is the only place the real available height (in pixels)
        // is known.
        val parentHeight = constraints.maxHeight // Parent height, used by the content measure policy

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(fadeScrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keyed on parentHeight so a new policy is built when the available height changes,
            // for example on rotation. Otherwise the old minimum height would stay captured in the
            // lambda.
            val contentHeightMeasurePolicy = remember(parentHeight) {
                // Stacks the sections vertically, at least as high as the parent
                MeasurePolicy { measurables, layoutConstraints ->
                    val placeables = measurables.map { it.measure(layoutConstraints) }
                    // Each child is measured with the scroll column's constraints, whose max
                    // height is unbounded. The sum is therefore the natural height of the whole
                    // stack.
                    val contentHeight = placeables.sumOf { it.height }
                    // The layout height never drops below the parent's height. With parentHeight
                    // 2000 and content 1500, the layout is 2000 and leaves 500 empty at the
                    // bottom. With content 2600, the layout is 2600 and the column scrolls by 600.
                    // The width uses maxWidth, which is bounded because the Layout has
                    // fillMaxWidth.
                    layout(layoutConstraints.maxWidth, maxOf(contentHeight, parentHeight)) {
                        // The running y offset places each child directly below the previous one,
                        // in declaration order.
                        var y = 0
                        placeables.forEach { placeable ->
                            placeable.placeRelative(0, y)
                            // For example, children of heights 100, 300, 400 and 200 are placed at
                            // y = 0, 100, 400 and 800.
                            y += placeable.height
                        }
                    }
                }
            }

            // The order of the four children below is their top-to-bottom order on screen, because
            // the measure policy places them sequentially.
            Layout(
                modifier = Modifier.fillMaxWidth(),
                measurePolicy = contentHeightMeasurePolicy,
                content = {
                    AboveImageSection(
                        initialScrollOffset = initialScrollOffset,
                        showShareIcon = showShareIcon,
                        onShareClick = onShareClick,
                        state = state
                    )

                    ImageSection(
                        state = state,
                        onImageItemChange = onImageItemChange
                    )

                    UnderImageSection(
                        state = state,
                        foregroundColor = foregroundColor,
                        sideMargin = sideMargin,
                        premiumIconRes = premiumIconRes,
                        liveIconRes = liveIconRes,
                        onSeek = onSeek,
                        onSeekFinished = onSeekFinished,
                        onControlClick = onControlClick,
                        colors = colors,
                        onSpeedClick = onSpeedClick,
                        onQueueClick = onQueueClick,
                        actions = actions,
                        activeActions = activeActions
                    )

                    DescriptionSection(
                        state = state,
                        sideMargin = sideMargin,
                        foregroundColor = foregroundColor,
                        openUrl = openUrl
                    )
                }
            )
        }

        // Declared after the Column inside the same Box, so it is drawn on top of the scrolling
        // content and stays pinned to the bottom regardless of the scroll position.
        CurrentAudioSectionScrollFade(
            showScrollFade,
            colors.background,
            Modifier
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * Top block: the initial offset spacer, an optional right-aligned share icon, then a fixed 30dp
 * gap before the images. The share click passes state.shareInfo as-is, which may be null.
 */
@Composable
private fun AboveImageSection(
    initialScrollOffset: Dp,
    showShareIcon: Boolean,
    onShareClick: (ShareInfo?) -> Unit,
    state: CurrentAudioSectionState.Main
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(initialScrollOffset))
        if (showShareIcon) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This weighted spacer pushes the share icon to the end of the row.
                Spacer(Modifier.weight(1f))
                Image(
                    painterResource(R.drawable.mcdpg_ic_share),
                    contentDescription = provideString(StringKey.Common.ContentDescription.Share),
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .clickable { onShareClick(state.shareInfo) }
                )
            }
        }

        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * Forwards the queue images and the current index to the image section. Changes of the selected
 * item are reported through onImageItemChange with the new index.
 */
@Composable
private fun ImageSection(
    state: CurrentAudioSectionState.Main,
    onImageItemChange: (Int) -> Unit
) {
    CurrentAudioImageSection(
        images = state.queueImages,
        currentImageIndex = state.queueImagesIndex,
        currentImageContentDescription = state.currentImageContentDescription,
        isPremiumPlaceholder = state.isPremiumPlaceholder,
        onItemChange = onImageItemChange,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Middle block, in fixed order: title, type tag, seekbar, elapsed and remaining times, the play
 * controls, and the action bar. Each element except the seekbar gets the side margin here; the
 * seekbar receives sideMargin as a parameter.
 */
@Composable
private fun UnderImageSection(
    state: CurrentAudioSectionState.Main,
    foregroundColor: Color,
    sideMargin: Dp,
    premiumIconRes: Int,
    liveIconRes: Int,
    onSeek: (progress: Float) -> Unit,
    onSeekFinished: () -> Unit,
    onControlClick: (CurrentAudioControl) -> Unit,
    colors: CurrentAudioColors,
    onSpeedClick: () -> Unit,
    onQueueClick: () -> Unit,
    actions: List<CurrentAudioAction>,
    activeActions: List<CurrentAudioAction>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(15.dp))

        Title(
            state = state,
            foregroundColor = foregroundColor,
            modifier = Modifier.padding(horizontal = sideMargin)
        )

        Spacer(modifier = Modifier.height(3.dp))

        CurrentAudioTypeTag(
            state.typeTag,
            premiumIconRes,
            liveIconRes,
            Modifier.padding(horizontal = sideMargin)
        )

        CurrentAudioSeekbar(
            state = state,
            sideMargin = sideMargin,
            foregroundColor = foregroundColor,
            onSeek = onSeek,
            onSeekFinished = onSeekFinished
        )

        TimestampRow(
            state = state,
            foregroundColor = foregroundColor,
            modifier = Modifier.padding(horizontal = sideMargin)
        )

        Spacer(modifier = Modifier.height(22.dp))

        CurrentAudioPlayerControlBar(
            isPlaying = state.isPlaying,
            controls = state.controls,
            onControlClick = onControlClick,
            modifier = Modifier.padding(horizontal = sideMargin)
        )

        Spacer(modifier = Modifier.height(22.dp))

        CurrentAudioActionBar(
            currentSpeed = state.currentSpeed,
            onSpeedClick = onSpeedClick,
            onQueueClick = onQueueClick,
            actions = actions,
            null,
            activeActions = activeActions,
            backgroundColor = colors.background,
            foregroundColor = foregroundColor,
            modifier = Modifier.padding(horizontal = sideMargin)
        )

        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Bottom block. A disclaimer takes precedence, so when state.disclaimer is set the description is
 * not shown even if descriptionHtml has content.
 */
@Composable
private fun DescriptionSection(
    state: CurrentAudioSectionState.Main,
    sideMargin: Dp,
    foregroundColor: Color,
    openUrl: (String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (state.disclaimer != null) {
            Disclaimer(
                foregroundColor = foregroundColor,
                disclaimer = state.disclaimer,
                openUrl = openUrl,
                modifier = Modifier.fillMaxWidth().padding(horizontal = sideMargin)
            )
        } else {
            Description(
                foregroundColor = foregroundColor,
                descriptionHtml = state.descriptionHtml,
                openUrl = openUrl,
                modifier = Modifier.padding(horizontal = sideMargin)
            )
        }
        // Even if no disclaimer or audio description is set, the scroll fade has a height specified, always add this spacer
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .height(CurrentAudioSectionScrollFadeValue.height)
        )
    }
}

/**
 * Places the elapsed time at the start and the remaining time at the end of a full-width row; the
 * weighted spacer between them takes up the free width. Both texts use the same 14sp size.
 */
@Composable
private fun TimestampRow(
    state: CurrentAudioSectionState.Main,
    foregroundColor: Color,
    modifier: Modifier = Modifier
) {
    val timestampSize = 14.sp
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CurrentTimestamp(
            duration = state.progressTime,
            foregroundColor = foregroundColor,
            fontSize = timestampSize
        )
        Spacer(Modifier.weight(1f))
        RemainingTimestamp(
            duration = state.remainingDuration,
            foregroundColor = foregroundColor,
            fontSize = timestampSize
        )
    }
}

/**
 * Crossfade animates between the old and new text whenever state.title changes. A null title
 * renders as empty text, so the title area still exists. The test tag lets UI tests find the
 * title.
 */
@Composable
private fun Title(
    state: CurrentAudioSectionState.Main,
    foregroundColor: Color,
    modifier: Modifier = Modifier
) {
    Crossfade(state.title, modifier = modifier, label = "Audio Title") {
        Text(
            it ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .testTag("CurrentAudioPageAudioTitle"),
            color = foregroundColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.W700,
            lineHeight = 23.4.sp,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Turns the HTML description into styled text with underlined links. Only URL link annotations are
 * forwarded to openUrl; other link kinds are ignored when tapped. A null description gives an
 * empty string.
 */
@Composable
private fun Description(
    foregroundColor: Color,
    descriptionHtml: String?,
    openUrl: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The parsed text below is cached and only rebuilt when the HTML changes. Reading openUrl
    // through this state means its link listener still calls the latest callback after
    // recomposition.
    val immutableOpenUrl by rememberUpdatedState(openUrl)

    // Keyed on descriptionHtml so HTML parsing runs once per distinct description, not on every
    // recomposition.
    val description = remember(descriptionHtml) {
        descriptionHtml?.let { text ->
            AnnotatedString.fromHtml(
                text,
                linkStyles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
                linkInteractionListener = { link: LinkAnnotation ->
                    if (link is LinkAnnotation.Url) {
                        immutableOpenUrl(link.url)
                    }
                }
            )
        } ?: AnnotatedString("")
    }

    // Because the AnnotatedString instance only changes when the HTML changes, the crossfade runs
    // only for a new description, not on unrelated recompositions.
    Crossfade(description, modifier = modifier, label = "Audio Description") {
        Text(
            it,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = foregroundColor,
                fontSize = 16.sp,
                lineHeight = 20.8.sp
            )
        )
    }
}

/**
 * Shows the elapsed time's formattedText and gives screen readers its separate contentDescription.
 * A null duration leaves both the text and the description empty.
 */
@Composable
private fun CurrentTimestamp(
    duration: AmaliaAccessibleDuration?,
    foregroundColor: Color,
    fontSize: TextUnit
) {
    Text(
        duration?.formattedText ?: "",
        modifier = Modifier.semantics(mergeDescendants = false, properties = {
            contentDescription = duration?.contentDescription ?: ""
        }),
        color = foregroundColor,
        fontSize = fontSize
    )
}

/**
 * For example, a formattedText of "12:34" is shown as "-12:34". A null duration shows just "-",
 * and its spoken description comes from remainingContentDescription.
 */
@Composable
private fun RemainingTimestamp(
    duration: AmaliaAccessibleDuration?,
    foregroundColor: Color,
    fontSize: TextUnit
) {
    val contentDescriptionRemaining = remainingContentDescription(duration)
    // The remaining time is shown with a leading "-"
    Text(
        "-${duration?.formattedText ?: ""}",
        modifier = Modifier.semantics(mergeDescendants = false, properties = {
            contentDescription = contentDescriptionRemaining
        }),
        color = foregroundColor,
        fontSize = fontSize
    )
}

/**
 * Wraps the duration's spoken description in the localised remaining-duration string. It returns
 * an empty string when the duration or its content description is null, so no partial phrase is
 * read aloud.
 */
@Composable
private fun remainingContentDescription(
    duration: AmaliaAccessibleDuration?
): String {
    val contentDescription = duration?.contentDescription
    return if (contentDescription != null) {
        provideString(StringKey.Common.ContentDescription.RemainingDuration(contentDescription))
    } else {
        ""
    }
}
