/*
 * Shows a modal alert telling the user that push notification permission is not granted, with one
 * button to open settings and one to cancel. Both buttons are drawn by AlertDialogButton, which
 * keeps its own focus state and asks getContainerColor for a tinted background while focused.
 * Closing the dialog is left to the caller through the two callbacks.
 */
package nl.pellatix.edition.push.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.notifications.ui.R
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun RedirectToNotificationsSettingsDialog(
    onCancel: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // The empty onDismissRequest means back presses and taps outside do nothing, so the dialog
    // stays shown until the caller removes it from composition after onCancel or onOpenSettings.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            AlertDialogButton(
                modifier = Modifier.padding(bottom = Spacing.x200),
                text = stringResource(R.string.Onboarding_error_pushSettings_notGranted_actionTitle),
                testTag = "redirect_to_notifications_settings_confirm_button",
                onClick = onOpenSettings
            )
        },
        dismissButton = {
            AlertDialogButton(
                text = stringResource(R.string.Onboarding_error_pushSettings_notGranted_cancelTitle),
                testTag = "redirect_to_notifications_settings_cancel_button",
                onClick = onCancel
            )
        },
        title = {
            Text(text = stringResource(R.string.Onboarding_error_pushSettings_notGranted_title))
        },
        text = {
            Text(text = stringResource(R.string.Onboarding_error_pushSettings_notGranted_message))
        }
    )
}

@Composable
fun AlertDialogButton(
    modifier: Modifier = Modifier,
    text: String,
    testTag: String,
    onClick: () -> Unit,
) {
    // Tracks focus so the focused button gets a highlighted background
    var isFocused by remember { mutableStateOf(false) }
    // Each button remembers its own flag, so only the focused one is tinted; a focus change writes
    // the state, triggers recomposition and recomputes the container color.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .testTag(testTag)
            .onFocusChanged { focusChanged -> isFocused = focusChanged.isFocused },
        colors = ButtonDefaults.textButtonColors(
            containerColor = getContainerColor(isFocused = isFocused)
        )
    ) {
        // TextAlign.End matters only when the label wraps, aligning each line to the button's end
        // edge.
        Text(
            text = text,
            textAlign = TextAlign.End
        )
    }
}

@Composable
fun getContainerColor(isFocused: Boolean) = if (isFocused) {
    // Keeps the theme's onBackground hue at 10% opacity, a faint tint that leaves the label
    // readable.
    MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f)
} else {
    Color.Transparent
}
