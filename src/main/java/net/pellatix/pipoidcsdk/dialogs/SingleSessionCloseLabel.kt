/*
 * Draws the fixed Dutch label "Melding sluiten" at 16sp; unlike the logout-warning labels, it sets
 * no weight or alignment, so the Text defaults apply.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

object SingleSessionCloseLabel {

    @Composable
    fun RowScope.Content() {
        Text(
            text = "Melding sluiten",
            style = TextStyle(
                fontSize = 16.sp,
            )
        )
    }
}
