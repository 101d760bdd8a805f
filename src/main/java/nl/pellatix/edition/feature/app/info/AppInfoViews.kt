/*
 * Two composables for the app info screen's states other than success: a generic loading indicator
 * and an error text.
 */
package nl.pellatix.edition.feature.app.info

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.widget.genericviews.GenericViews

@Composable
fun LoadingIndicator() {
    GenericViews.LoadingState()
}

@Composable
fun UserInfoErrorView() {
    // The error message is inset by Spacing.x100 on every side, in the description text style.
    Text(
        modifier = Modifier.padding(Spacing.x100),
        text = stringResource(R.string.app_info_error),
        style = Styles.descriptionTextStyle(),
    )
}
