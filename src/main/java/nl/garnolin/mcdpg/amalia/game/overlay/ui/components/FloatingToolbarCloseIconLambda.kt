/*
 * Holds the close icon content for CloseButton as a single composable lambda. The icon is tinted
 * white and labelled with the localised close description.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Suppress("FunctionNaming")
internal object FloatingToolbarCloseIconLambda {
    /**
     * Kept in an object, so each CloseButton receives this same lambda instance.
     */
    val invoke: @Composable (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = provideString(key = StringKey.Common.ContentDescription.Close),
            tint = AmaliaColors.White
        )
    }
}
