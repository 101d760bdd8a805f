/*
 * Draws the close icon from this module's drawables, with a localized content description so
 * screen readers announce it.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.R

/**
 * Takes no parameters, so size and tint come from Icon's defaults and the surrounding theme.
 */
@Composable
internal fun PodcastPlaylistEmbedCloseAboutButtonIcon() =
    Icon(
        painter = painterResource(R.drawable.mcdpg_ic_close),
        contentDescription = provideString(StringKey.Common.ContentDescription.Close)
    )
