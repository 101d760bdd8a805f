package nl.pellatix.edition.ui.components.bottomsheet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.viewdata.RawColor

/**
 * The caller must take the sheet out of composition in onDismiss. Without a passed state, one is
 * remembered per call site.
 */
@Composable
public fun BottomSheet(
    onDismiss: () -> Unit,
    state: SheetState = rememberModalBottomSheetState(),
    content: @Composable () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = state,
        containerColor = RawColor(light = AppLightColors.neutral_100, dark = AppDarkColors.neutral_100, null)(),
        dragHandle = {
            BottomSheetDefaults.DragHandle()
        },
        content = {
            content()
        },
    )
}
