/*
 * Renders a centred top app bar whose colours and icons all come from the toolbar section of the
 * theme in LocalThemeData. The title shows the theme's logo only when one is set. The actions area
 * shows a feedback button only when the caller passes a click callback, so passing null hides the
 * button.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import io.heap.autocapture.compose.instrumentation.Material3IconButtonHeapWrapper

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomeToolbar(
    onFeedbackClick: (() -> Unit)?
) {
    val toolbarTheme = LocalThemeData.current.toolbar

    CenterAlignedTopAppBar(
        title = {
            toolbarTheme.icons.logo?.let {
                // Height is capped at 45 dp so a tall logo asset cannot stretch the bar. The tint
                // recolours it to the theme's logo colour, and the null description skips it for
                // accessibility.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.heightIn(max = 45.dp),
                    colorFilter = ColorFilter.tint(toolbarTheme.colors.logo)
                )
            }
        },
        actions = {
            if (onFeedbackClick != null) {
                Material3IconButtonHeapWrapper(
                    onClick = onFeedbackClick,
                    modifier = Modifier.testTag("FeedbackButton")
                ) {
                    // Unlike the logo, the feedback icon is read without a null check and carries
                    // a spoken description.
                    Icon(
                        painter = painterResource(id = toolbarTheme.icons.feedback),
                        tint = toolbarTheme.colors.icon,
                        contentDescription = provideString(StringKey.Destination.Game.Feedback.IconContentDescription)
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = toolbarTheme.colors.background,
            actionIconContentColor = toolbarTheme.colors.icon
        )
    )
}
