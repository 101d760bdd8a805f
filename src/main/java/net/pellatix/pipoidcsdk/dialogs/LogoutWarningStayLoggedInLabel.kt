/*
 * Draws the fixed Dutch label "Ik wil ingelogd blijven" as centered 16sp text; being a RowScope
 * extension, it is callable only within a Row scope, such as a button's content.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object LogoutWarningStayLoggedInLabel {

    @Composable
    fun RowScope.Content() {
        Text(
            text = "Ik wil ingelogd blijven",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
            )
        )
    }
}
