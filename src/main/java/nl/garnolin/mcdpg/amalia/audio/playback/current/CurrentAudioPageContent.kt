/*
 * Draws the now-playing page: either a blurred artwork background or a plain theme color, one of
 * two content sections swapped with a fade, and a small handle image laid over the top edge.
 * CurrentAudioPageContent keeps no state of its own and passes its callbacks and lists straight to
 * CurrentAudioSectionMain or CurrentAudioSectionQueue, chosen by the type of sectionState. The
 * only state is the last loaded painter inside Background. The handle's height plus its top gap is
 * passed to both sections as their initial scroll offset.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.main.CurrentAudioSectionMain
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.queue.CurrentAudioSectionQueue
import nl.garnolin.mcdpg.amalia.audio.playback.current.theme.CurrentAudioColors
import nl.garnolin.mcdpg.amalia.audio.playback.current.theme.LocalCurrentAudioTheme
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * Shows the Main or Queue section based on sectionState. Queue receives only the callbacks it
 * uses, so seek, share, speed, image-change and URL callbacks reach only the Main section.
 */
@Composable
@Suppress("LongParameterList")
public fun CurrentAudioPageContent(
    sectionState: CurrentAudioSectionState,
    imageUrl: String?,
    @DrawableRes premiumIconRes: Int,
    @DrawableRes liveIconRes: Int,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    showShareIcon: Boolean,
    onShareClick: (ShareInfo?) -> Unit,
    onControlClick: (control: CurrentAudioControl) -> Unit,
    onSpeedClick: () -> Unit,
    onQueueClick: () -> Unit,
    closeQueue: () -> Unit,
    actions: List<CurrentAudioAction>,
    activeActions: List<CurrentAudioAction>,
    openUrl: (String) -> Unit,
    onImageItemChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Local composable that puts content on top of either a blurred image or a flat color,
    // depending on whether imageUrl is null.
    @Composable
    fun Background(
        imageUrl: String?,
        colors: CurrentAudioColors,
        modifier: Modifier,
        content: @Composable () -> Unit
    ) {
        // The remember call has no keys, so this painter survives changes to imageUrl. A
        // successful load for one URL is still held while a later URL loads. It is null until the
        // first onLoaded callback.
        var lastValidPainter by remember {
            mutableStateOf<Painter?>(null)
        }
        if (imageUrl != null) {
            // Each painter reported through onLoaded is stored and passed back as the error painter
            // on the next recomposition.
            BlurredImage(
                imageUrl = imageUrl,
                modifier = modifier.fillMaxSize(),
                fadeColor = colors.backgroundImageFade,
                error = lastValidPainter,
                blurRadius = 8f,
                onLoaded = { lastValidPainter = it },
                foreground = {
                    content()
                }
            )
        } else {
            // With no URL there is no image, so no painter is stored. The content is placed
            // top-start on initialPageBackground.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(colors.initialPageBackground),
                contentAlignment = Alignment.TopStart,
                content = {
                    content()
                }
            )
        }
    }

    // Colors come from the LocalCurrentAudioTheme composition local, so the caller's theme
    // provider controls both the image fade and the plain background.
    Background(
        imageUrl = imageUrl,
        colors = LocalCurrentAudioTheme.current.colors,
        modifier = modifier
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Space taken by the handle drawn above the content
            val contentTopPadding = 10.dp + 5.dp
            // The contentKey is the state's class, so a fade runs only when switching between Main
            // and Queue. A new Main state with, for example, an updated position has the same key,
            // so it recomposes in place with no fade.
            AnimatedContent(
                targetState = sectionState,
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                },
                label = "AmaliaCurrentAudioSection",
                contentKey = {
                    it::class
                }
            ) { state ->
                when (state) {
                    is CurrentAudioSectionState.Main -> {
                        // initialScrollOffset is 15dp. This lets the section's scroll start below
                        // the handle overlaid on top of it.
                        CurrentAudioSectionMain(
                            state = state,
                            premiumIconRes = premiumIconRes,
                            liveIconRes = liveIconRes,
                            onSeek = onSeek,
                            onSeekFinished = onSeekFinished,
                            showShareIcon = showShareIcon,
                            onShareClick = onShareClick,
                            onQueueClick = onQueueClick,
                            onControlClick = onControlClick,
                            onSpeedClick = onSpeedClick,
                            onImageItemChange = onImageItemChange,
                            actions = actions,
                            activeActions = activeActions,
                            openUrl = openUrl,
                            initialScrollOffset = contentTopPadding
                        )
                    }

                    is CurrentAudioSectionState.Queue -> {
                        // The queue section gets the same premium icon and action lists as Main,
                        // plus closeQueue to return to Main.
                        CurrentAudioSectionQueue(
                            state = state,
                            closeQueue = closeQueue,
                            premiumIconRes = premiumIconRes,
                            actions = actions,
                            activeActions = activeActions,
                            initialScrollOffset = contentTopPadding
                        )
                    }
                }
            }
            // This Column is declared after AnimatedContent in the same Box, so it draws on top of
            // both sections. Its 10dp spacer and 5dp image add up to contentTopPadding, so
            // changing either size means changing that value too.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier.height(10.dp)
                )
                // contentDescription is null, so accessibility services treat the handle as
                // decorative.
                Image(
                    painter = painterResource(R.drawable.mcdpg_current_audio_handle),
                    contentDescription = null,
                    modifier = Modifier
                        .height(5.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }
        }
    }
}
