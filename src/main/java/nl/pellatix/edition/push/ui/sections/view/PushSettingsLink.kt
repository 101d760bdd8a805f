/*
 * Renders a tappable notification-settings row that can show a warning, or nothing, depending on a
 * view state. PushSettingLink picks between the shown and hidden states and connects the tap to
 * openNotificationSettings through an activity-result launcher. When the launched activity
 * returns, the caller's onNotificationSettingsClosed runs, so the caller can re-check and update
 * the state. PushSettingLinkContent holds the layout: title, optional warning and optional
 * trailing icon in one row, followed by a divider.
 */
package nl.pellatix.edition.push.ui.sections.view

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.notifications.ui.R
import nl.pellatix.edition.push.ui.extension.openNotificationSettings
import nl.pellatix.edition.push.ui.sections.model.PermissionSettingLinkViewState
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.screenElementHorizontalPadding
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.compose.ShimmerConfig

@Composable
fun PushSettingLink(
    modifier: Modifier = Modifier,
    viewState: PermissionSettingLinkViewState,
    onNotificationSettingsClosed: () -> Unit,
) {
    val context = LocalContext.current

    // The launcher is created before the when so it stays registered across recompositions, even
    // while the state is Hidden. Its callback ignores the result code, so any return from an
    // activity started through it counts as the settings screen being closed.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        onNotificationSettingsClosed()
    }

    when (viewState) {
        is PermissionSettingLinkViewState.Shown -> {
            val title = viewState.title
            val warning = viewState.warningText
            PushSettingLinkContent(
                modifier = modifier,
                title = title,
                warning = warning,
                painter = painterResource(id = R.drawable.ic_setting_link),
                onClick = {
                    openNotificationSettings(context, launcher)
                },
            )
        }

        // The Hidden state emits no UI at all, including no divider.
        PermissionSettingLinkViewState.Hidden -> {}
    }
}

@Composable
fun PushSettingLinkContent(
    modifier: Modifier = Modifier,
    title: StyleableViewDataString,
    warning: StyleableViewDataString? = null,
    painter: Painter? = null,
    onClick: () -> Unit,
) {
    // This single string is what accessibility services announce for the whole row. For example,
    // title "Alerts" with warning "Off" gives "Alerts, Off".
    val contentDescription = "${title.text()}, ${warning?.text?.invoke() ?: ""}"

    Row(
        modifier = modifier.then(
            Modifier
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the semantics of the child Texts and Image. The
                    // row is therefore read as one button rather than as separate text nodes.
                    role = Role.Button
                    this.contentDescription = contentDescription
                }
                .clickableWithBounce { onClick() }
                .padding(
                    vertical = Spacing.x150,
                ).padding(screenElementHorizontalPadding()),
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // weight(1f) gives the text column all the width the icon does not use, which keeps the
        // icon at the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title.text(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = Spacing.x100),
                color = MaterialTheme.colorScheme.onBackground,
                style = title.style.get(AppTheme.size),
                textAlign = TextAlign.Start,
            )
            // The warning line is added only when a warning is present. Its color falls back to
            // the theme's error color when the view data supplies none.
            warning?.let {
                Text(
                    text = warning.text(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = Spacing.x050,
                            end = Spacing.x100,
                        ),
                    color = warning.color?.invoke() ?: MaterialTheme.colorScheme.error,
                    style = warning.style.get(AppTheme.size),
                    textAlign = TextAlign.Start,
                )
            }
        }

        // The icon is decorative, so it has no description of its own. While
        // ShimmerConfig.isShimmer() is true it becomes fully transparent but still takes its 14
        // dp.
        painter?.let { painter ->
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth,
                alpha = if (ShimmerConfig.isShimmer()) 0f else 1f,
            )
        }
    }

    // The divider sits below the row and reuses the caller's modifier, so anything the caller
    // passes applies to both the row and the divider.
    HorizontalDivider(
        modifier = modifier.padding(screenElementHorizontalPadding()),
    )
}
