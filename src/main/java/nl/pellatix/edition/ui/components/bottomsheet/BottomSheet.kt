/*
 * Shows a Material 3 ModalBottomSheet with the app's neutral_100 container color and the default
 * drag handle, passing dismiss requests to onDismiss and drawing the caller's content inside. The
 * state defaults to a freshly remembered SheetState, so a caller that must show, hide or watch the
 * sheet from outside has to pass its own.
 */
package nl.pellatix.edition.ui.components.bottomsheet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.viewdata.RawColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun BottomSheet(
    onDismiss: () -> Unit,
    state: SheetState = rememberModalBottomSheetState(),
    content: @Composable () -> Unit,
) {
    // The container color pairs the light and dark neutral_100 values in a RawColor and resolves
    // them through the imported invoke operator during composition.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = state,
        containerColor = RawColor(lightThemeColor = AppLightColors.neutral_100, darkThemeColor = AppDarkColors.neutral_100)(),
        dragHandle = {
            BottomSheetDefaults.DragHandle()
        },
        content = {
            content()
        },
    )
}
