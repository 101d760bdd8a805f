/*
 * Wraps the list dimensions of the home page's playlists, which ThemeDataProvider shares with
 * other home sections.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

import androidx.compose.runtime.Immutable

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ListDimensions

@Immutable
data class HomePlaylistsThemeData(val dimensions: ListDimensions)
