/*
 * Draws this module's queue drawable as a composable image, labelled for accessibility with the
 * localized "open queue" content description returned by provideString.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
internal fun CurrentAudioActionQueueIcon() {
  // No modifier is passed, so the image is sized by its drawable's intrinsic size.
  Image(
    painter = painterResource(id = R.drawable.mcdpg_current_audio_action_queue),
    contentDescription = provideString(StringKey.Common.ContentDescription.OpenQueue),
  )
}
