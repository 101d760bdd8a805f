/*
 * Shows a modal dialog with an optional themed logo, a title, a message, one call-to-action button
 * and an optional close button. ActionDialog wraps the content in a BasicAlertDialog.
 * AlertDialogContent reads its colours, text styles and logo from LocalThemeData, so a theme must
 * be provided above it. ActionDialogCtaButton picks an icon button or a text button depending on
 * whether an icon is given. A single onDismiss callback serves both the dialog's dismiss requests
 * and a tap on the close button.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton.IconCtaButton
import nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton.TextCtaButton
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongParameterList")
@Composable
internal fun ActionDialog(
    title: String,
    message: String,
    ctaText: String,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    ctaIcon: ImageVector? = null,
    isCloseButtonVisible: Boolean = false,
    dismissOnClickOutside: Boolean = false
) {
    // Only the outside-tap behaviour is set here. The other DialogProperties keep their defaults,
    // so pressing back still reaches onDismiss through onDismissRequest.
    val dialogProperties = DialogProperties(
        dismissOnClickOutside = dismissOnClickOutside
    )

    BasicAlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .testTag("ActionDialog"),
        properties = dialogProperties
    ) {
        // Box stacks its children, so CloseButton, composed after the content, is drawn on top of
        // it in the top-left corner.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            AlertDialogContent(
                title = title,
                message = message,
                ctaIcon = ctaIcon,
                ctaText = ctaText,
                onCtaClick = onCtaClick
            )
            CloseButton(isCloseButtonVisible, onDismiss)
        }
    }
}

@Composable
internal fun AlertDialogContent(
    title: String,
    message: String,
    ctaIcon: ImageVector?,
    ctaText: String,
    onCtaClick: () -> Unit
) {
    // Theme values are read from the composition local, so they follow whatever theme wraps this
    // dialog rather than being passed in.
    val themeData = LocalThemeData.current
    val dialogThemeData = themeData.dialog
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(themeData.material.colors.background)
            .fillMaxWidth()
            .padding(vertical = 40.dp)
            .padding(horizontal = 20.dp),
    ) {
        // The logo and its 20 dp spacer are skipped together when the theme has no logo, so the
        // title then starts directly below the 40 dp top padding.
        if (dialogThemeData.icons.logo != null) {
            Image(
                painter = painterResource(dialogThemeData.icons.logo),
                contentDescription = null,
                modifier = Modifier.height(30.dp),
                colorFilter = ColorFilter.tint(dialogThemeData.colors.logo)
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
        Text(text = title, style = dialogThemeData.textStyles.title)
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = message, style = dialogThemeData.textStyles.message)
        Spacer(modifier = Modifier.height(30.dp))
        // The test tag is passed down here, so tests find the button under the same tag whether it
        // renders with an icon or as text.
        ActionDialogCtaButton(
            ctaIcon = ctaIcon,
            ctaText = ctaText,
            buttonThemeData = dialogThemeData.button,
            onCtaClick = onCtaClick,
            modifier = Modifier.testTag("ActionDialogCtaButton")
        )
    }
}

@Composable
internal fun CloseButton(
    isCloseButtonVisible: Boolean,
    onDismiss: () -> Unit
) {
    // When hidden, nothing is composed. Then no close button exists, and dismissal depends on back
    // press, outside taps if enabled, or the CTA handler.
    if (isCloseButtonVisible) {
        IconButton(onClick = onDismiss, modifier = Modifier.testTag("ActionDialogCloseButton")) { ActionDialogCloseIconLambda() }
    }
}

@Suppress("LongParameterList")
@Composable
internal fun ActionDialogCtaButton(
    ctaIcon: ImageVector?,
    ctaText: String,
    buttonThemeData: ButtonThemeData,
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A non-null icon selects IconCtaButton. Otherwise the same text, theme, handler and modifier
    // go to TextCtaButton, so styling and the test tag stay the same in both cases.
    if (ctaIcon != null) {
        IconCtaButton(
            text = ctaText,
            icon = ctaIcon,
            buttonThemeData = buttonThemeData,
            onClick = onCtaClick,
            modifier = modifier
        )
    } else {
        TextCtaButton(
            text = ctaText,
            buttonThemeData = buttonThemeData,
            onClick = onCtaClick,
            modifier = modifier
        )
    }
}
