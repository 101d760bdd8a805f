/*
 * Draws the header row of an embedded podcast playlist: a cropped cover image, a text column that
 * takes the remaining width, and a trailing button picked by the current section. All content
 * comes from PodcastPlaylistEmbedState. The only outgoing event is onToggleAbout, which is handed
 * unchanged to whichever button is shown. A non-null errorCode switches both text lines from title
 * and subtitle to localized error strings, so the same layout also shows errors.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedSection
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedState

/**
 * The caller's modifier is applied only to the outer Row; the children build their own modifiers.
 */
@Composable
internal fun PodcastPlaylistEmbedHeader(
    state: PodcastPlaylistEmbedState,
    onToggleAbout: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is decorative for accessibility. Clipping comes before background, so the
        // fallback color is also rounded and stays visible behind an image that is missing or
        // still loading.
        AsyncImage(
            model = state.imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = previewPlaceholder(),
            modifier = Modifier
                .size(65.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(PodcastPlaylistEmbedHeaderDefaults.imageBackgroundColor)
        )
        // Title and subtitle are read as a single accessibility node
        Column(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Any non-null errorCode selects the generic error title, and the code's value is
            // ignored here. Only a null errorCode shows state.title.
            Text(
                text = state.errorCode?.let {
                    provideString(StringKey.Media.Audio.Embed.Podcast.Error)
                } ?: state.title,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Unlike the title, this line passes the code itself into ErrorCode(it), so the
            // subtitle names the specific error.
            Text(
                text = state.errorCode?.let {
                    provideString(StringKey.Media.Audio.Embed.Podcast.ErrorCode(it))
                } ?: state.subtitle,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp
                ),
                modifier = Modifier
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // Both buttons get the same onToggleAbout callback. Sections other than Description and
        // Main show no trailing button, which leaves the text column the full remaining width.
        when (state.section) {
            PodcastPlaylistEmbedSection.Description -> PodcastPlaylistEmbedCloseAboutButton(onToggleAbout)
            PodcastPlaylistEmbedSection.Main -> PodcastPlaylistEmbedMenuButton(onToggleAbout)
            else -> Unit
        }
    }
}
