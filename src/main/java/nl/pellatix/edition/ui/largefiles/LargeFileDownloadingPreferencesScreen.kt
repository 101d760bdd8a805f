/*
 * Renders the large-file download preference as a switch row with a centred footer text beneath
 * it, both built from one LargeFilesSwitchButtonViewData. Toggling only reports the new value
 * through onCheckedChange, so the switch changes only when the caller passes in new view data.
 */
package nl.pellatix.edition.ui.largefiles

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.listitem.SwitchListItem
import nl.pellatix.edition.ui.components.modifier.screenElementHorizontalPadding
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.menu.getSettingItemSubtitleStyle

@Composable
fun LargeFileDownloadingPreferencesScreen(
    modifier: Modifier = Modifier,
    viewState: LargeFilesSwitchButtonViewData,
    onCheckedChange: (Boolean) -> Unit = { },
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The caller's modifier goes to the row and the text, not to the Column.
        SwitchListItem(
            modifier = modifier,
            viewData = viewState.toSwitchListItemViewData(),
            onCheckChanged = { onCheckedChange(it) }
        )
        // The summary is drawn here because toSwitchListItemViewData leaves the row without one,
        // so it appears only once.
        Text(
            modifier = modifier
                .padding(top = Spacing.x200)
                .padding(screenElementHorizontalPadding()),
            text = viewState.summary(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.brand.getSettingItemSubtitleStyle()
        )
    }

}
