/*
 * Snackbar slot that renders each SnackbarData with AmaliaSnackbar, matching SnackbarHost's
 * snackbar parameter type.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbar

private val RootSnackbar: @Composable (SnackbarData) -> Unit = { snackBarData ->
    AmaliaSnackbar(snackBarData)
}
