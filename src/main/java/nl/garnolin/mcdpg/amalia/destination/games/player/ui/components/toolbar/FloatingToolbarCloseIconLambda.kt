/*
 * Draws the filled close icon tinted white, with a localized content description, as an object
 * that is called like a function through its invoke operator.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * White close icon shown on the [FloatingToolbar].
 */
internal object FloatingToolbarCloseIconLambda {

    @Composable
    operator fun invoke() {
        // The content description comes from the close string key, so accessibility services can
        // announce the icon.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = provideString(StringKey.Common.ContentDescription.Close),
            tint = AmaliaColors.White
        )
    }
}
