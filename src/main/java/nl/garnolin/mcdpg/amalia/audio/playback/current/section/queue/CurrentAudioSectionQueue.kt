/*
 * Renders the queue section of the current-audio screen as one scrollable list with a fade
 * overlaid at the bottom. A single header item stacks a top offset, the action bar, the
 * currently-playing title and row, and the up-next title. Each entry of the state's next items
 * then becomes its own row, and a trailing spacer ends the list. The list state is read during
 * composition to decide whether the fade shows, and all colours come from the current-audio theme.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.queue

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.heap.autocapture.compose.instrumentation.instrumentModifierClickable

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.CurrentAudioActionBar
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade.CurrentAudioSectionScrollFade
import nl.garnolin.mcdpg.amalia.audio.playback.current.theme.LocalCurrentAudioTheme
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
fun CurrentAudioSectionQueue(
    state: CurrentAudioSectionState.Queue,
    closeQueue: () -> Unit,
    @DrawableRes premiumIconRes: Int,
    actions: List<CurrentAudioAction>,
    activeActions: List<CurrentAudioAction>,
    initialScrollOffset: Dp
) {
    val colors = LocalCurrentAudioTheme.current.colors
    // The remembered list state keeps the scroll position across recompositions and is the only
    // source for whether the list can scroll.
    val listState = rememberLazyListState()
    // This is false when all content fits on screen, for example a short queue, so the fade is
    // hidden then.
    val canScroll = listState.canScrollBackward || listState.canScrollForward
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            state = listState
        ) {
            // The header parts sit in one lazy item, so they compose and scroll together as a
            // single unit above the queue rows.
            item {
                Column {
                    // The offset is a spacer inside the first item rather than padding on the
                    // list, so it scrolls away with the content instead of staying fixed.
                    Spacer(Modifier.height(initialScrollOffset))
                    Spacer(Modifier.height(15.dp))
                    // Both the speed and queue callbacks, plus any click on the bar itself,
                    // close the queue. ShowQueue is marked active because this section is the
                    // queue.
                    CurrentAudioActionBar(
                        currentSpeed = state.currentSpeed,
                        onSpeedClick = closeQueue,
                        onQueueClick = closeQueue,
                        actions = actions,
                        activeAction = CurrentAudioAction.ShowQueue,
                        activeActions = activeActions,
                        backgroundColor = colors.background,
                        foregroundColor = colors.foreground,
                        modifier = Modifier.instrumentModifierClickable(onClick = { closeQueue() })
                    )
                    Spacer(Modifier.height(30.dp))
                    Title(key = StringKey.Media.Audio.Queue.CurrentPlaying, foregroundColor = colors.foreground)
                    Spacer(Modifier.height(10.dp))
                    CurrentAudioQueueItem(
                        item = state.currentItem,
                        backgroundColor = colors.background,
                        foregroundColor = colors.foreground,
                        premiumIconRes = premiumIconRes
                    )
                    Spacer(Modifier.height(30.dp))
                    Title(key = StringKey.Media.Audio.Queue.UpNext, foregroundColor = colors.foreground)
                    Spacer(Modifier.height(10.dp))
                }
            }
            // An empty next-items list yields no rows, but the up-next title above still shows. No
            // key is given, so rows are identified by position.
            items(state.nextItems) { item ->
                Column {
                    CurrentAudioQueueItem(
                        item = item,
                        backgroundColor = colors.background,
                        foregroundColor = colors.foreground,
                        premiumIconRes = premiumIconRes
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }

            // The 56 dp of empty space after the last row lets the final entry scroll up away from
            // the bottom edge, where the fade is drawn.
            item {
                Spacer(modifier = Modifier.height(56.dp))
            }
        }
        // The fade is declared after the list inside the Box, so it draws on top of the rows,
        // pinned to the bottom centre.
        CurrentAudioSectionScrollFade(
            visible = canScroll,
            backgroundColor = colors.background,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * Section heading that resolves its text from a string key, in bold weight 700 at 16 sp with a
 * 20.8 sp line height (1.3 times the size).
 */
@Composable
private fun Title(
    key: StringKey,
    foregroundColor: Color
) {
    Text(
        text = provideString(key = key),
        color = foregroundColor,
        fontSize = 16.sp,
        lineHeight = 20.8.sp,
        fontWeight = FontWeight.W700
    )
}
