/*
 * Shows a confirmation dialog after a push subscription, with localized title, message and close
 * label, or nothing when the caller's flag is off.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.push

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ActionDialog

@Composable
internal fun PushSubscribedDialog(
    showDialog: Boolean,
    onClose: () -> Unit
) {
    // Visibility is driven only by the caller's flag; the dialog never hides itself, so onClose
    // must clear it.
    if (showDialog) {
        val strings = LocalStringProvider.current
        // Both the button and a dismiss request call onClose, while taps outside are ignored; the
        // test tag lets UI tests find it.
        ActionDialog(
            title = strings.getString(StringKey.Destination.Game.Push.SubscribedDialogTitle),
            message = strings.getString(StringKey.Destination.Game.Push.SubscribedDialogMessage),
            ctaText = strings.getString(StringKey.Destination.Game.Push.SubscribedDialogClose),
            onCtaClick = onClose,
            onDismiss = onClose,
            modifier = Modifier.testTag("PushSubscribedDialog"),
            dismissOnClickOutside = false
        )
    }
}
