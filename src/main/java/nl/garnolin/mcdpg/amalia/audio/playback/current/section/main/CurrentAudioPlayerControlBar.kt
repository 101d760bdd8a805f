/*
 * Draws a centred row of playback control buttons, one for each entry in the given list and in
 * that list's order. For each control, three `when` expressions pick an icon, an accessibility
 * label and an icon height. TogglePlay shows pause or play depending on `isPlaying`. Each button
 * is a 50dp clickable square that centres its icon and sends the tapped control back through
 * `onControlClick`, so the caller keeps the playback state and decides what happens.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import io.heap.autocapture.compose.instrumentation.instrumentModifierClickable

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
internal fun CurrentAudioPlayerControlBar(
  isPlaying: Boolean,
  controls: List<CurrentAudioControl>,
  onControlClick: (control: CurrentAudioControl) -> Unit,
  modifier: Modifier = Modifier,
) {
  Box(
    modifier = modifier.fillMaxWidth(),
    contentAlignment = Alignment.Center,
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // A control listed twice gets two buttons, and an empty list leaves an empty row centred in
      // the box.
      controls.forEach { control ->
        val image = when (control) {
          CurrentAudioControl.SkipToPrevious -> R.drawable.mcdpg_current_audio_control_skip_to_previous
          CurrentAudioControl.SeekBackwards -> R.drawable.mcdpg_media_notification_rewind
          // The icon here must match the label chosen below, so that screen readers announce the
          // action a tap will perform.
          CurrentAudioControl.TogglePlay -> if (isPlaying) R.drawable.mcdpg_current_audio_control_pause else R.drawable.mcdpg_current_audio_control_play
          CurrentAudioControl.SeekForwards -> R.drawable.mcdpg_media_notification_forward
          CurrentAudioControl.SkipToNext -> R.drawable.mcdpg_current_audio_control_skip_to_next
        }
        val imageAltText = when (control) {
          CurrentAudioControl.SkipToPrevious -> StringKey.Media.Audio.Control.SkipToPrevious
          CurrentAudioControl.SeekBackwards -> StringKey.Media.Audio.Control.SeekBackwards
          CurrentAudioControl.TogglePlay -> if (isPlaying) StringKey.Common.ContentDescription.MediaAction.Pause else StringKey.Common.ContentDescription.MediaAction.Play
          CurrentAudioControl.SeekForwards -> StringKey.Media.Audio.Control.SeekForwards
          CurrentAudioControl.SkipToNext -> StringKey.Media.Audio.Control.SkipToNext
        }
        // Every height fits inside the 50dp box in Button, so icons are centred vertically: a 14dp
        // seek icon leaves 18dp above and below, and the 50dp toggle fills the box.
        val imageHeight = when (control) {
          CurrentAudioControl.SkipToPrevious -> 24.dp
          CurrentAudioControl.SeekBackwards -> 14.dp
          CurrentAudioControl.TogglePlay -> 50.dp
          CurrentAudioControl.SeekForwards -> 14.dp
          CurrentAudioControl.SkipToNext -> 24.dp
        }

        // The lambda captures this iteration's `control`, so each button reports its own control
        // rather than the last one in the list.
        Button(image, imageAltText, imageHeight) {
          onControlClick(control)
        }
      }
    }
  }
}

@Composable
private fun Button(
  image: Int,
  imageAltText: StringKey,
  imageHeight: Dp,
  onClick: () -> Unit,
) {
  // The clickable area is the whole 50dp square, not just the icon, so even the 14dp seek icons
  // get the full tap target.
  Box(
    modifier = Modifier
      .size(50.dp)
      .aspectRatio(1f)
      .instrumentModifierClickable(onClick = onClick),
    contentAlignment = Alignment.Center,
  ) {
    Image(
      painter = painterResource(image),
      contentDescription = provideString(imageAltText),
      modifier = Modifier.height(imageHeight),
    )
  }
}
