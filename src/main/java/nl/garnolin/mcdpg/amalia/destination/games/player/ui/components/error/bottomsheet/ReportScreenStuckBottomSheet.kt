/*
 * Shows a modal bottom sheet asking whether the screen is stuck and passes the user's choice to
 * onReport. The caller's showDialog flag decides whether the sheet is composed at all. A
 * LaunchedEffect keyed on that flag shows or hides the remembered sheet state. Taps on an option
 * go through the local onClick, which hides the sheet before reporting.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.bottomsheet

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

@Suppress("LongMethod")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ReportScreenStuckBottomSheet(
    showDialog: Boolean,
    onReport: (GamesDestinationPlayerViewModel.ReportScreenStuckOption) -> Unit
) {
    // One remembered state is shared by onClick, the ModalBottomSheet and the LaunchedEffect, so
    // every show or hide call acts on the same sheet.
    val state = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    val bottomSheet = LocalGameDestinationPlayerTheme.current.bottomSheet

    // Hides the sheet first and reports the chosen option once hiding has finished.
    fun onClick(option: GamesDestinationPlayerViewModel.ReportScreenStuckOption) {
        scope.launch { state.hide() }
            .invokeOnCompletion {
                onReport(option)
            }
    }

    if (showDialog) {
        // Swiping the sheet away or tapping outside reports No(true) directly, skipping the
        // hide-then-report path of onClick.
        ModalBottomSheet(
            onDismissRequest = {
                onReport(GamesDestinationPlayerViewModel.ReportScreenStuckOption.No(true))
            },
            sheetState = state,
            shape = RoundedCornerShape(10.dp),
            containerColor = bottomSheet.background,
            dragHandle = null
        ) {
            ReportScreenStuckBottomSheetContent(
                onClick = ::onClick,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .padding(horizontal = 10.dp)
                    .navigationBarsPadding()
            )
        }
    }

    // Restarts each time showDialog changes, keeping the sheet state in step with the flag.
    LaunchedEffect(showDialog) {
        if (showDialog) state.show() else state.hide()
    }
}
