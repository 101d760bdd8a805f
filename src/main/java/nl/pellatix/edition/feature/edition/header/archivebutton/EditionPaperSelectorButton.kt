/*
 * Renders a tappable date-picker button for a live edition header, made of a calendar icon and one
 * line of text inside a fixed-height box. The label is read from the view data once and reused as
 * the visible text and as the accessibility description. The label is set on the clickable box,
 * and the children are hidden, so a screen reader announces it once, as a single button. Taps are
 * passed straight to the caller's onClick.
 */
package nl.pellatix.edition.feature.edition.header.archivebutton

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.edition.model.EditionHeaderViewData
import nl.pellatix.edition.ui.components.modifier.clickableWithRipple
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Only the Live variant of the header view data is accepted. The caller's modifier comes first, so
 * the height, click handling and semantics added here are chained after it.
 */
@Composable
fun EditionPaperSelectorButton(
    modifier: Modifier = Modifier,
    viewData: EditionHeaderViewData.Live,
    onClick: () -> Unit,
) {
    // Computed once so the visible text and every description stay identical.
    val buttonText = viewData.datePickerButtonText()
    Box(
        modifier = modifier
            .height(Spacing.x400)
            .clickableWithRipple(
                role = Role.Button,
                onClick = { onClick() }
            )
            .semantics {
                // Set on the same node that gets the button role, so the label and the role are
                // announced together.
                contentDescription = buttonText
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // The button as a whole carries the description; its children are hidden from accessibility
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint replaces the drawable's own colours with the theme's foreground colour.
            Image(
                painterResource(id = R.drawable.ic_archive_calendar),
                contentDescription = buttonText,
                modifier = Modifier.semantics { invisibleToUser() },
                colorFilter = ColorFilter.tint(AppTheme.colors.foregroundPrimary)
            )
            // A long label is cut to one line with an ellipsis, so it cannot grow the fixed-height
            // box. The style is chosen for the current screen size through AppTheme.size.
            Text(
                text = buttonText,
                style = viewData.datePickerButtonTextStyle.get(AppTheme.size),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.semantics { invisibleToUser() },
                color = AppTheme.colors.textPrimary
            )
        }
    }
}
