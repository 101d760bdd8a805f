/*
 * Shows the localized close string as visible label text, reusing the same key as the close
 * content description.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * The color is fixed to black rather than read from the theme.
 */
@Composable
internal fun PodcastPlaylistEmbedMenuButtonCloseText() = Text(
    text = provideString(StringKey.Common.ContentDescription.Close),
    color = AmaliaColors.Black
)
