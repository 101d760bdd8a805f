/*
 * Draws the fixed Dutch label "Uitloggen" as centered 16sp text; as a RowScope extension it can
 * only be called inside a Row scope, such as a Material button's content.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object LogoutWarningLogoutLabel {

    @Composable
    fun RowScope.Content() {
        Text(
            text = "Uitloggen",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
            )
        )
    }
}
