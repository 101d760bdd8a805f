/*
 * Shows the feedback request dialog only while showDialog is true. It fills the shared
 * ActionDialog with localized title, message and call-to-action strings and a feedback icon taken
 * from the current theme. Both callbacks are passed through unchanged, so the dialog stays on
 * screen until the caller sets showDialog to false.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ActionDialog
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
internal fun FeedbackRequestDialog(showDialog: Boolean, onCtaClick: () -> Unit, onDismiss: () -> Unit) {
    // The early return emits nothing, so no strings or icon are looked up while the dialog is
    // hidden.
    if (!showDialog) return

    val titleText = LocalStringProvider.current.getString(StringKey.Destination.Game.Feedback.RequestTitle)
    val description = LocalStringProvider.current.getString(StringKey.Destination.Game.Feedback.RequestMessage)
    val ctaText = LocalStringProvider.current.getString(StringKey.Destination.Game.Feedback.RequestCta)
    val icon = ImageVector.vectorResource(LocalThemeData.current.dialog.icons.feedback)

    ActionDialog(
        modifier = Modifier
            .testTag("FeedbackRequestDialog"),
        title = titleText,
        message = description,
        ctaIcon = icon,
        ctaText = ctaText,
        isCloseButtonVisible = true,
        onCtaClick = onCtaClick,
        onDismiss = onDismiss
    )
}
