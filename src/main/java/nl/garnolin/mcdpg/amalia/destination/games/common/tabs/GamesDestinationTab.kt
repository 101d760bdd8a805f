/*
 * Renders one themed tab inside a coach mark anchored below it, through a Heap autocapture wrapper
 * around the Material3 tab. Colors and text styles come from the LocalThemeData composition local,
 * and the selection flag chooses between the selected and default tab themes.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.tabs

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import io.heap.autocapture.compose.instrumentation.Material3TabHeapWrapper
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMark
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkAlignment
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkProperties
import nl.garnolin.mcdpg.amalia.destination.games.common.coachmark.toStyle
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
fun GamesDestinationTab(
    index: Int,
    title: String,
    coachMarkData: AmaliaCoachMarkProperties,
    isSelected: Boolean,
    onClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val themeData = LocalThemeData.current
    val themeTabs = themeData.tabs
    val material = themeData.material
    // For example, when isSelected is true, the label color and text style come from
    // themeTabs.selected, while the tab background stays the material background in both states.
    val selectedTabTheme = if (isSelected) themeTabs.selected else themeTabs.default
    AmaliaCoachMark(
        properties = coachMarkData,
        style = LocalThemeData.current.coachMark.toStyle(),
        alignment = AmaliaCoachMarkAlignment.Bottom,
    ) {
        // The click reports this tab's index, so one handler can serve a whole row of tabs; the
        // lambda is remembered per onClick and index, and long titles end in an ellipsis.
        Material3TabHeapWrapper(
            selected = isSelected,
            onClick = remember(onClick, index) { { onClick(index) } },
            modifier =
                modifier
                    .testTag("VariantTab")
                    .background(material.colors.background),
            text = {
                Text(
                    title,
                    color = selectedTabTheme.colors.label,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = selectedTabTheme.textStyles.label,
                )
            },
        )
    }
}
