/*
 * Defines the push banner's four texts and the composable that draws them. The composable takes
 * its visibility and both click callbacks from the caller, so all state stays outside. The title,
 * message, primary settings button and close text button are stacked in one full-width column on
 * the secondary container colour.
 */
package nl.pellatix.edition.feature.edition.header.pushbanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataString

/** The texts of the banner that invites to switch on the push messages of the edition. */
data class EditionPushBannerViewData(
    val title: ViewDataString,
    val message: ViewDataString,
    val openSettingsText: ViewDataString,
    val closeText: ViewDataString,
)

/**
 * Shown only while [visibleBasedOnSetting]: its button opens the push settings, its close button dismisses it.
 */
@Composable
fun EditionPushBannerView(
    viewData: EditionPushBannerViewData,
    visibleBasedOnSetting: Boolean,
    closeOnClick: () -> Unit,
    openSettingsOnClick: () -> Unit,
) {
    /**
     * Returning before any layout means a hidden banner takes no space at all.
     */
    if (!visibleBasedOnSetting) return
    /**
     * Modifier order matters here. The first padding is an outer margin outside the coloured
     * background, and the second padding is the inner spacing inside it. Swapping them would
     * colour the margin too.
     */
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing.x200)
            .background(AppTheme.colors.secondaryContainer)
            .padding(Spacing.x200),
    ) {
        // Each text is resolved from its ViewDataString at composition time, here and in the calls
        // below.
        Text(text = viewData.title(), color = AppTheme.colors.textPrimary, fontWeight = FontWeight.Bold)
        Text(
            text = viewData.message(),
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.padding(vertical = Spacing.x100),
        )
        // Only this button calls openSettingsOnClick, and only the text button below calls
        // closeOnClick.
        PrimaryButton(text = viewData.openSettingsText(), onClick = openSettingsOnClick)
        TextButton(onClick = closeOnClick) {
            Text(text = viewData.closeText(), color = AppTheme.colors.textPrimary)
        }
    }
}
