/*
 * Shows a transparent, white-tinted icon button that opens a 180 dp dropdown menu whose item
 * closes the menu and then calls onToggleAbout. The open state is a remembered flag local to this
 * composable: the button sets it, and dismissal or any item click clears it.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.accessibility.AmaliaLocalScreenReaderActive
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

@Composable
internal fun PodcastPlaylistEmbedMenuButton(
    onToggleAbout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept across recompositions with remember, not rememberSaveable, so the menu starts closed
    // again when the screen is recreated.
    var showMenu by remember { mutableStateOf(false) }
    // Read from a composition local provided higher in the tree, so the menu's items change
    // whenever that provider's value changes.
    val isScreenReaderActive = AmaliaLocalScreenReaderActive.current

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = { showMenu = true },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
            ),
        ) {
        }

        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
            modifier = Modifier.width(180.dp),
            containerColor = AmaliaColors.White,
        ) {
            // Extra item that only closes the menu, shown for screen reader users
            if (isScreenReaderActive) {
                DropdownMenuItem(
                    text = {},
                    onClick = { showMenu = false },
                )
            }

            // Clearing the flag before calling onToggleAbout closes the menu even when the
            // callback opens other UI.
            DropdownMenuItem(
                text = {},
                onClick = {
                    showMenu = false
                    onToggleAbout()
                },
            )
        }
    }
}
