/*
 * Draws one rounded, clickable chip per entry of actions, in list order, in a centred row with 10
 * dp between chips. Each chip shows either the speed label or the queue icon. A chip is active
 * when it equals activeAction or appears in activeActions, and an active chip swaps colours: its
 * fill becomes foregroundColor. An inactive chip is filled with backgroundColor at 20% alpha. The
 * caller keeps all the state, and this function only forwards clicks to onSpeedClick or
 * onQueueClick.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * The full player's action bar: the speed ("1.5x") and the queue icon, in the order of [actions].
 * An active action ([activeAction], or one of [activeActions]) is drawn inverted.
 */
@Composable
internal fun CurrentAudioActionBar(
    currentSpeed: String,
    onSpeedClick: () -> Unit,
    onQueueClick: () -> Unit,
    actions: List<CurrentAudioAction>,
    activeAction: CurrentAudioAction?,
    activeActions: List<CurrentAudioAction>,
    backgroundColor: Color,
    foregroundColor: Color,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty actions list leaves the row empty, and a duplicate entry draws a second chip
        // for the same action.
        actions.forEach { action ->
            val active = action == activeAction || action in activeActions
            Box(
                modifier = Modifier
                    .background(if (active) foregroundColor else backgroundColor.copy(alpha = 0.2f), RoundedCornerShape(15.dp))
                    .clickable(onClick = if (action == CurrentAudioAction.ChangeSpeed) onSpeedClick else onQueueClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                when (action) {
                    CurrentAudioAction.ChangeSpeed -> {
                        // The description is read outside the semantics block, which is a plain
                        // lambda, and screen readers get it in place of the bare speed label.
                        val description = provideString(StringKey.Common.ContentDescription.MediaAction.ChangeSpeed)
                        Text(
                            text = provideString(StringKey.Media.Audio.Current.Speed(currentSpeed)),
                            color = if (active) backgroundColor else foregroundColor,
                            fontSize = 14.sp,
                            modifier = Modifier.semantics { contentDescription = description },
                        )
                    }
                    // The queue icon is given no colour or active flag, so only its chip's fill
                    // marks it as active.
                    CurrentAudioAction.ShowQueue -> CurrentAudioActionQueueIcon()
                }
            }
        }
    }
}
