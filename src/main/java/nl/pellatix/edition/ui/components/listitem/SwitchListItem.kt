/*
 * Renders a settings-style row with a title, an optional summary and a trailing switch, where the
 * whole row takes the click instead of the switch. SwitchListItem reads every value from
 * SwitchListItemViewData and reports the flipped checked state through onCheckChanged. Storing
 * that state is left to the caller, so the switch only moves once new view data arrives. Title,
 * summary and switch each take their enabled look from the same isEnabled flag. Accessibility text
 * is split: the outer Box carries the content description, while the inner Row replaces its
 * children's semantics with only the state description.
 */
package nl.pellatix.edition.ui.components.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.ui.components.modifier.clickableWithRipple
import nl.pellatix.edition.ui.components.modifier.screenElementHorizontalPadding
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataString

@Composable
fun SwitchListItem(
    modifier: Modifier = Modifier,
    viewData: SwitchListItemViewData,
    onCheckChanged: (Boolean) -> Unit,
) {
    // Both descriptions are computed once per composition and captured by the semantics blocks
    // below.
    val contentDescription = viewData.contentDescription()
    val stateDescription = viewData.switchStateDescription()
    // A click anywhere on the row sends the negation of the current isChecked (false sends true).
    // No clicks are accepted while isEnabled is false.
    Box(
        modifier = modifier
            .clickableWithRipple(
                enabled = viewData.isEnabled,
                role = Role.Button,
                onClick = {
                    onCheckChanged(!viewData.isChecked)
                }
            )
            .semantics(mergeDescendants = false) {
                // The receiver prefix separates the semantics property from the local value of the
                // same name.
                this.contentDescription = contentDescription
            }
            .padding(screenElementHorizontalPadding()),
        contentAlignment = Alignment.TopStart
    ) {
        // clearAndSetSemantics drops the semantics of the Text and Switch beneath it, so assistive
        // tools get only the state description from this part of the row.
        Row(
            modifier = Modifier
                .clearAndSetSemantics {
                    this.stateDescription = stateDescription
                }
                .align(alignment = Alignment.Center)
                .padding(vertical = Spacing.x150),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the switch leaves over, so long
            // titles wrap instead of pushing the switch out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SwitchListItemTitle(
                    title = viewData.title,
                    enabled = viewData.isEnabled
                )
                // When summary is null, only the title is shown.
                viewData.summary?.let { summary ->
                    SwitchListItemSummary(
                        summary = summary,
                        enabled = viewData.isEnabled
                    )
                }
            }

            ListItemSwitch(
                enabled = viewData.isEnabled,
                checked = viewData.isChecked
            )
        }

        // The divider sits inside the Box's horizontal padding, so it is inset by the same amount
        // as the text and pinned to the bottom edge.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.BottomCenter),
            thickness = Size.x0125
        )
    }
}

@Composable
private fun SwitchListItemTitle(
    title: ViewDataString,
    enabled: Boolean
) {
    // The color expression first picks a light/dark pair by enabled state, then invokes it to get
    // the color for the current theme.
    Text(
        text = title(),
        modifier = Modifier.fillMaxWidth(),
        color = (if (enabled) titleTextColor else disabledTextColor)(),
        textAlign = TextAlign.Start,
        style = TextStyle(
            fontSize = FontSize.x90,
            fontWeight = FontWeight.W600,
            fontFamily = AppFontFamily.primary(AppTheme.brand),
            lineHeight = LineHeight.x100
        )
    )
}

@Composable
private fun SwitchListItemSummary(
    summary: ViewDataString,
    enabled: Boolean
) {
    // The top padding separates the summary from the title, and the summary uses a smaller,
    // lighter font than the title.
    Text(
        text = summary(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Spacing.x050),
        color = (if (enabled) summaryTextColor else disabledTextColor)(),
        textAlign = TextAlign.Start,
        style = TextStyle(
            fontSize = FontSize.x80,
            fontWeight = FontWeight.W300,
            fontFamily = AppFontFamily.primary(AppTheme.brand),
            lineHeight = LineHeight.x100
        )
    )
}

@Composable
private fun ListItemSwitch(
    enabled: Boolean,
    checked: Boolean
) {
    // When disabled, checked and unchecked states use identical thumb, track and border colors, so
    // only the thumb position shows the state.
    Switch(
        modifier = Modifier.padding(start = Spacing.x100),
        checked = checked,
        enabled = enabled,
        // Clicks are handled by the surrounding list item
        onCheckedChange = null,
        colors = SwitchDefaults.colors(
            checkedTrackColor = checkedTrackColor(),
            uncheckedThumbColor = uncheckedColor(),
            uncheckedTrackColor = trackColor(),
            uncheckedBorderColor = uncheckedColor(),
            disabledCheckedThumbColor = disabledThumbColor(),
            disabledCheckedTrackColor = trackColor(),
            disabledCheckedBorderColor = disabledBorderColor(),
            disabledUncheckedThumbColor = disabledThumbColor(),
            disabledUncheckedTrackColor = trackColor(),
            disabledUncheckedBorderColor = disabledBorderColor()
        )
    )
}

/**
 * Each pair lists the light-theme color first and the dark-theme color second. Some pairs use
 * different shades per theme, such as disabled text, disabled border and track.
 */
private val titleTextColor = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000)
private val disabledTextColor = RawColor(AppLightColors.neutral_800, AppDarkColors.neutral_900)
private val summaryTextColor = RawColor(AppLightColors.neutral_900, AppDarkColors.neutral_1000)
private val checkedTrackColor = RawColor(AppLightColors.green, AppDarkColors.green)
private val uncheckedColor = RawColor(AppLightColors.neutral_800, AppDarkColors.neutral_800)
private val disabledThumbColor = RawColor(AppLightColors.neutral_700, AppDarkColors.neutral_700)
private val disabledBorderColor = RawColor(AppLightColors.neutral_600, AppDarkColors.neutral_500)
private val trackColor = RawColor(AppLightColors.neutral_200, AppDarkColors.neutral_300)
