/*
 * Draws one tappable playlist row: a 28dp status slot on the left, then the title over a subtitle
 * line that may carry a premium badge. The text and icons share one foreground colour. The slot
 * shows a play icon ringed by listening progress when the item is stopped, and the audio indicator
 * in every other state. For accessibility the row is read as a single node whose description is
 * rebuilt from the item data, so what is spoken does not depend on the child views.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaAudioIndicator
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

@Composable
fun PodcastPlaylistEmbedItem(item: PodcastPlaylistItemData, onClick: () -> Unit, foregroundColor: Color, modifier: Modifier = Modifier) {
  // Computed once so the semantics block and the indicator branch agree on the same state.
  val isPlaying = item.playState == PodcastPlaylistItemData.PlayState.Playing
  val premium = item.isPremium
  // Both strings are resolved here in the composable scope because the semantics lambda below is
  // not a composable context.
  val premiumContentDescription = provideString(StringKey.Common.ContentDescription.Premium)
  val playingDescription = provideString(StringKey.Common.ContentDescription.MediaState.Playing)

  // The click label names the action for screen readers, while onClick is whatever the caller
  // passes in.
  Row(
    modifier = modifier
      .clickable(
        onClickLabel = provideString(StringKey.Common.ContentDescription.MediaAction.Play),
        onClick = onClick
      )
      .padding(16.dp)
      .semantics(mergeDescendants = true) {}
      .clearAndSetSemantics {
        // Joins title, subtitle and, only for premium items, the premium label; for a title "Ep
        // 1", subtitle "Intro" and premium true this gives "Ep 1. Intro. " plus the label, and
        // when premium is false takeIf yields null, which listOfNotNull drops.
        contentDescription = listOfNotNull(
          item.title,
          item.subtitle,
          premiumContentDescription.takeIf { premium }
        ).joinToString(". ")

        // A state description is set only while playing, so other states announce none.
        if (isPlaying) stateDescription = playingDescription
      },
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(10.dp)
  ) {
    Box(
      modifier = Modifier.size(28.dp),
      contentAlignment = Alignment.Center
    ) {
      // Any state other than Stopped falls to the else branch.
      if (item.playState == PodcastPlaylistItemData.PlayState.Stopped) {
        Icon(
          modifier = Modifier.size(20.dp),
          painter = painterResource(R.drawable.mcdpg_current_audio_control_play),
          contentDescription = null,
          tint = foregroundColor
        )
        // Drawn after the icon in the same centred box, so the 28dp ring surrounds the 20dp icon;
        // the indicator keeps progress within 0 to 1.
        CircularProgressIndicator(
          modifier = Modifier.size(28.dp),
          progress = { item.progressFraction },
          color = foregroundColor.copy(alpha = 0.5f),
          trackColor = Color.Transparent,
          strokeWidth = 4.dp
        )
      } else {
        // isPlaying is false here for any state that is neither Stopped nor Playing.
        AmaliaAudioIndicator(
          isPlaying,
          Modifier.size(20.dp),
          color = foregroundColor
        )
      }
    }
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        text = item.title,
        color = foregroundColor,
        fontSize = 18.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
      )
      Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        if (premium) {
          // The badge image has no description because the premium label is already in the row's
          // merged description.
          Image(painter = painterResource(item.premiumResId), contentDescription = null)
        }
        // The subtitle is limited to one line, while the title may wrap to two.
        Text(
          text = item.subtitle,
          color = foregroundColor,
          fontSize = 15.sp,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }
    }
  }
}
