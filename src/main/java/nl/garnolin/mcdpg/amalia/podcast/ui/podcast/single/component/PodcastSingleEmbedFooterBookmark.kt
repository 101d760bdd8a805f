/*
 * Draws the bookmark control of the single-podcast embed footer as one clickable row holding an
 * icon and a label. The icon, the visible label and the accessibility click label all switch
 * together on state.isBookmarked. A tap does not change any state here. It hands the current
 * isBookmarked value to onBookmarkClick, and the caller decides what to toggle and supplies the
 * new state on recomposition.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.R

@Composable
fun PodcastSingleEmbedFooterBookmark(
    state: PodcastSingleEmbedState,
    onBookmarkClick: (Boolean) -> Unit
) {
    // Remembered so the same interaction source survives recomposition; because indication is
    // null, no press ripple is drawn.
    val source = remember { MutableInteractionSource() }

    // The click handler sits on the full-height row, so a tap on either the icon or the label
    // triggers it.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxHeight().clickable(
            onClick = { onBookmarkClick(state.isBookmarked) },
            interactionSource = source,
            indication = null,
            role = Role.Button,
            onClickLabel =
                if (state.isBookmarked) {
                    // Accessibility action label: a bookmarked item is announced as remove,
                    // otherwise as add.
                    provideString(
                        StringKey.Common.ContentDescription.Bookmark.Remove
                    )
                } else {
                    provideString(
                        StringKey.Common.ContentDescription.Bookmark.Add
                    )
                }
        )
    ) {
        // The icon has no content description because the label below is read instead, so the
        // control is announced once.
        Icon(
            painter =
                if (state.isBookmarked) {
                    painterResource(R.drawable.mcdpg_ic_podcast_bookmark_saved)
                } else {
                    painterResource(R.drawable.mcdpg_ic_podcast_bookmark_add)
                },
            contentDescription = null,
            tint = Color.White
        )

        // Computed once so the same string is shown and used as the label's content description.
        val text =
            if (state.isBookmarked) {
                provideString(
                    StringKey.Media.Audio.Bookmark.Remove
                )
            } else {
                provideString(StringKey.Media.Audio.Bookmark.Add)
            }

        Text(
            text = text,
            modifier =
                Modifier.semantics {
                    this.contentDescription = text
                },
            color = Color.White,
            fontSize = 14.sp
        )
    }
}
