package nl.pellatix.edition.feature.edition.edition.model

import androidx.compose.runtime.Composable
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

/** The edition tab's toolbar: its title and whether the profile action shows a logged-in user. */
data class EditionToolbarViewData(
    val titleText: ViewDataString = ResourceString(R.string.PaperLandingPage_title),
    val isLoggedIn: Boolean = false,
) {
    @Composable
    fun title(): String = titleText()
}
