/*
 * Holds a composable lambda that renders each SnackbarData with AmaliaSnackbar. It has the
 * (SnackbarData) -> Unit shape that a snackbar host takes for its snackbar content.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbar

@Suppress("FunctionNaming", "UnusedParameter")
internal object RootSnackbarLambda {
    val invoke: @Composable (SnackbarData) -> Unit = @Composable { snackBarData ->
        AmaliaSnackbar(snackBarData)
    }
}
