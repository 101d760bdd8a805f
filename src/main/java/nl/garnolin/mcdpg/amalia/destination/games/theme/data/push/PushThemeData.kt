/*
 * Pairs an icon resource with a tint for the subscribed and unsubscribed push states.
 * ThemeDataProvider tints subscribed with the brand primary and unsubscribed with the text colour.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.push

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class PushThemeData(val icons: Icons) {
    @Immutable
    data class Icons(val subscribed: Icon, val unsubscribed: Icon)

    @Immutable
    data class Icon(@DrawableRes val icon: Int, val color: Color)
}
