/*
 * Supplies the inner content of a replay button: a replay drawable followed by the localized
 * replay label, laid out horizontally by the enclosing Row via its RowScope receiver.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.video.ui.R

@Composable
internal fun RowScope.VideoReplayButtonIconContent() {
    // A null contentDescription makes accessibility services skip the icon, and the fixed 18dp
    // width keeps its size independent of the label.
    Icon(painter = painterResource(id = R.drawable.mcdpg_ic_replay), contentDescription = null, modifier = Modifier.width(18.dp))
    Text(text = provideString(StringKey.Media.Video.Replay))
}
