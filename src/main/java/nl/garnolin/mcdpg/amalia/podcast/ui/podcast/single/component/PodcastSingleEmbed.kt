/*
 * Draws the single-episode embed from its view model's state flow: header, seek bar with play
 * button, then the listened-time line and an optional bookmark. User input goes back to the view
 * model through method references. The composable keeps no state beyond collecting the flow. The
 * default view model is keyed by mediaId in the SDK's Koin scope, so embeds of different episodes
 * get separate view models while recompositions of one embed reuse it.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButton
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaSeekBar
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The episode embed: the episode's image and texts, a seek bar with the play button, the listened
 * time, and the bookmark when the host offers it. Keyed by episode, so each embed has its own
 * view model.
 */
@Composable
internal fun PodcastSingleEmbed(
    mediaId: String,
    modifier: Modifier = Modifier,
    model: PodcastSingleEmbedViewModel = koinViewModel(
        key = mediaId,
        parameters = { parametersOf(mediaId) },
        scope = AmaliaKoinScopeProvider.get(),
    ),
) {
    // Recomposes whenever the view model emits a new state.
    val state by model.state.collectAsState()
    // A card with 8dp rounded corners on the embed background, filling the width with 16dp padding
    // and 16dp gaps between rows.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(PodcastSingleEmbedDefaults.backgroundColor)
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The header reads the same state snapshot as the rest of the embed.
        PodcastSingleEmbedHeader(state = state)
        // weight(1f) gives the seek bar all remaining width; the play button keeps a fixed 56dp.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // The total duration in milliseconds, used as the divisor for progress.
            val total = state.duration.durationMillis
            // Progress is position divided by duration, and a zero duration gives 0 instead of
            // dividing by zero. For example, 30 000 ms of 120 000 ms gives 0.25. Dragging calls
            // onSeekChange and releasing calls onSeekStop.
            AmaliaSeekBar(
                progress = if (total == 0L) 0f else state.position.durationMillis.toFloat() / total,
                onChange = model::onSeekChange,
                enabled = state.isSeekEnabled,
                buffer = state.bufferFraction,
                onFinished = model::onSeekStop,
                modifier = Modifier.weight(1f),
            )
            // Any play state other than Playing or Loading shows the idle button.
            AmaliaPlayButton(
                state = when (state.playState) {
                    // Pausing is only offered when the stream is not live.
                    PodcastSingleEmbedState.PlayState.Playing -> AmaliaPlayButtonState.Playing(canPause = !state.isLive)
                    // Loading shows the loading look of the button.
                    PodcastSingleEmbedState.PlayState.Loading -> AmaliaPlayButtonState.Loading
                    else -> AmaliaPlayButtonState.Idle
                },
                onClick = model::onPlayButtonClick,
                modifier = Modifier.requiredSize(56.dp),
            )
        }
        // A footer row of fixed 24dp height, with the time text at the start and the bookmark,
        // when shown, at the end.
        Row(
            modifier = Modifier.fillMaxWidth().height(24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Screen readers get a spoken form built from the position and duration content
            // descriptions, instead of the visible formatted text.
            val progressDescription = provideString(
                StringKey.Common.ContentDescription.Progress(state.position.contentDescription, state.duration.contentDescription),
            )
            // Shows position and duration as their formatted texts joined by " / ".
            Text(
                text = "${state.position.formattedText} / ${state.duration.formattedText}",
                color = AmaliaColors.White,
                fontSize = 12.sp,
                modifier = Modifier.semantics { contentDescription = progressDescription },
            )
            // The bookmark shows only when the state enables it; clicks go to onBookmarkClick.
            if (state.isBookmarkEnabled) PodcastSingleEmbedFooterBookmark(state = state, onBookmarkClick = model::onBookmarkClick)
        }
    }
}
