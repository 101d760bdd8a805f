/*
 * Draws the embed's overflow icon, labelled with the shared options content description for
 * accessibility.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.R

/**
 * There are no modifier or tint parameters, so the surrounding layout and Icon's default tint
 * apply.
 */
@Composable
internal fun PodcastPlaylistEmbedMenuButtonIcon() = Icon(
    painter = painterResource(R.drawable.mcdpg_ic_podcast_embed_overflow),
    contentDescription = provideString(StringKey.Common.ContentDescription.Options)
)
