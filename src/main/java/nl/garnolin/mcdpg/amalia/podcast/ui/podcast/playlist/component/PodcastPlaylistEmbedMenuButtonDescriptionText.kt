/*
 * Shows the localized podcast-embed description string as fixed black text.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * Takes no modifier, so the caller's layout alone decides where this text sits and how wide it is.
 */
@Composable
internal fun PodcastPlaylistEmbedMenuButtonDescriptionText() = Text(
    text = provideString(StringKey.Media.Audio.Embed.Podcast.Description),
    color = AmaliaColors.Black
)
