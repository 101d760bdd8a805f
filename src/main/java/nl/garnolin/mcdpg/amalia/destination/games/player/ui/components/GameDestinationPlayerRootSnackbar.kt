/*
 * Shows the player's root snackbar by passing SnackbarData to the shared AmaliaSnackbar.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbar

/**
 * Adds nothing beyond the data passed through.
 */
@Composable
internal fun GameDestinationPlayerRootSnackbar(snackBarData: SnackbarData) {
    AmaliaSnackbar(
        snackBarData = snackBarData
    )
}
