/*
 * Public Compose entry point for the miniplayer, passing the caller's modifier unchanged to
 * MiniplayerRoot.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.MiniplayerRoot

/**
 * Top-level miniplayer host composable.
 */
@Composable
fun MCDPGMiniplayerHost(
    modifier: Modifier = Modifier,
) {
    MiniplayerRoot(modifier = modifier)
}
