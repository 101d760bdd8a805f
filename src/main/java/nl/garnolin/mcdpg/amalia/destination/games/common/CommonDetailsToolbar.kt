/*
 * Draws a centre-aligned Material 3 top app bar whose container colour, icon colours, icon images
 * and title style all come from the given ToolbarThemeData. A back button is always shown and
 * calls onBack. The title and a feedback action button appear only when their optional arguments
 * are non-null.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData

/**
 * With only theme and onBack passed, the bar shows just the back button, because title and
 * onFeedbackClick both default to null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CommonDetailsToolbar(
    toolbarThemeData: ToolbarThemeData,
    onBack: () -> Unit,
    onFeedbackClick: (() -> Unit)? = null,
    title: String? = null,
) {
    // Only the container and the two icon colour slots are themed; topAppBarColors fills every
    // other colour slot with its Material defaults.
    val defaults = TopAppBarDefaults.topAppBarColors(
        containerColor = toolbarThemeData.colors.background,
        navigationIconContentColor = toolbarThemeData.colors.icon,
        actionIconContentColor = toolbarThemeData.colors.icon,
    )
    CenterAlignedTopAppBar(
        title = {
            title?.let {
                // A null title leaves the title slot empty, with no placeholder text.
                Text(text = it, style = toolbarThemeData.textStyles.title)
            }
        },
        navigationIcon = {
            IconButton(
                modifier = Modifier.testTag("BackButton"),
                onClick = onBack,
                content = {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = toolbarThemeData.icons.navigation),
                        contentDescription = StringKey.Common.ContentDescription.Back.provideString()
                    )
                }
            )
        },
        actions = {
            if (onFeedbackClick != null) {
                // The icon tint repeats the theme's icon colour, which is the same value already
                // set as actionIconContentColor.
                IconButton(
                    modifier = Modifier.testTag("FeedbackButton"),
                    onClick = onFeedbackClick,
                    content = {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = toolbarThemeData.icons.feedback),
                            tint = toolbarThemeData.colors.icon,
                            contentDescription = StringKey.Destination.Game.Feedback.IconContentDescription.provideString()
                        )
                    }
                )
            }

        },
        colors = defaults
    )
}
