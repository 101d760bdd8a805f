/*
 * Builds the unmute button's content as a single localized label and previews that button with an
 * empty click handler.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
internal fun RowScope.VideoUnMuteButtonContent() {
    // The label is looked up by string key.
    Text(text = provideString(StringKey.Media.Video.UnMute))
}

// Shows the unmute button with a no-op click handler.
@Composable
private fun VideoUnMuteButtonPreview() = VideoUnMuteButton(onClick = {})
