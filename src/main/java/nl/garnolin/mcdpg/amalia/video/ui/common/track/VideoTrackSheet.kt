/*
 * Shows a modal bottom sheet where the user picks a subtitle track or a video quality.
 * VideoTrackSheet turns the state's tracks into list items with toItems, picks a title from the
 * state's subtype, and passes both to VideoTrackSheetContent, which draws a title above a
 * radio-button list. Each item carries its own click action that calls back into the controller,
 * and dismissing the sheet calls hideTrackPicker.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.track

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun VideoTrackSheet(
    controller: VideoController,
    state: VideoTrackSheetState.Visible,
    modifier: Modifier = Modifier
) {
    val stringProvider = LocalStringProvider.current
    // Items are rebuilt when the tracks list changes, and derivedStateOf also re-runs toItems if
    // any snapshot state read during it changes.
    val items by remember(state.tracks) {
        derivedStateOf {
            state.tracks.toItems(controller, state, stringProvider)
        }
    }

    val onDismissRequest = controller::hideTrackPicker
    ModalBottomSheet(onDismissRequest = onDismissRequest, modifier = modifier) {
        // Subtitles sheets get the subtitles title and Quality sheets the quality title, so one
        // sheet serves both pickers.
        val title = when (state) {
            is VideoTrackSheetState.Visible.Subtitles -> provideString(StringKey.Media.Video.Subtitles)
            is VideoTrackSheetState.Visible.Quality -> provideString(StringKey.Media.Video.Quality.Title)
        }
        VideoTrackSheetContent(title, items)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun VideoTrackSheetContent(
    title: String,
    items: List<VideoTrackItem>,
    modifier: Modifier = Modifier
) {
    // The content color is read once so the title, item text and both radio states share it;
    // selection then shows only through the radio's fill, not its color.
    val contentColor = LocalContentColor.current

    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = TextStyle.Default.copy(fontSize = 20.sp),
            modifier = Modifier.padding(16.dp),
            color = contentColor
        )
        LazyColumn(
            Modifier.fillMaxWidth()
        ) {
            // Each row is clickable as a whole; the RadioButton gets a null onClick, so it only
            // shows item.selected and takes no clicks itself.
            items(items) { item ->
                ListItem(
                    headlineContent = { Text(item.title, color = contentColor) },
                    modifier = Modifier.clickable(onClick = remember(item) { { item.onClick() } }),
                    leadingContent = {
                        RadioButton(
                            item.selected, null,
                            colors = RadioButtonDefaults.colors(
                                selectedColor = contentColor,
                                unselectedColor = contentColor
                            )
                        )
                    },
                    colors = ListItemDefaults.colors(containerColor = BottomSheetDefaults.ContainerColor)
                )
            }
        }
    }
}

/**
 * Returns one leading entry followed by one entry per track in input order, so the result always
 * has size + 1 items. For example, three tracks with the second selected give four items, with
 * only index 2 marked selected.
 */
public fun List<AmaliaVideoTrack>.toItems(
    controller: VideoController,
    state: VideoTrackSheetState.Visible,
    stringProvider: StringProvider
): List<VideoTrackItem> {
    val result = ArrayList<VideoTrackItem>()
    // Leading entry (subtitles off / adaptive quality), selected when no track is selected
    val noneItem: VideoTrackItem
    // True when no track is selected, which includes an empty list; then the result is just the
    // leading entry, marked selected.
    val none = this.none { track -> track.isSelected }
    when (state) {
        is VideoTrackSheetState.Visible.Subtitles -> {
            noneItem = VideoTrackItem(stringProvider.invoke(StringKey.Common.Label.Disabled), none) {
                controller.disableSubtitleTrack()
            }
        }

        is VideoTrackSheetState.Visible.Quality -> {
            noneItem = VideoTrackItem(stringProvider.invoke(StringKey.Media.Video.Quality.Auto), none) {
                controller.selectAdaptiveQuality()
            }
        }
    }

    result.add(noneItem)

    // Track items copy isSelected as is, so if several tracks report selected, several rows show
    // as selected.
    result.addAll(
        map { track ->
            VideoTrackItem(track.name, track.isSelected) {
                controller.selectTrack(track)
            }
        }
    )
    return result
}
