/*
 * Renders a stateless review prompt from ReviewBannerViewData: the title above a row holding a
 * primary review button and a text close button. It holds no state, so the caller decides whether
 * the banner shows and reacts to onClose and onReview.
 */
package nl.pellatix.edition.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.system.colors.defaultTextColor
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataString

/** Where the in-app review was asked for. */
enum class ReviewSource { SectionsMenu }

/**
 * The texts are ViewDataString values, resolved only during composition through the imported
 * invoke extension. source is handed back unchanged when the review button is tapped.
 */
data class ReviewBannerViewData(
    val title: ViewDataString,
    val reviewButtonText: ViewDataString,
    val closeButtonText: ViewDataString,
    val source: ReviewSource,
)

/**
 * Asks the user to review the app: the review button hands on [ReviewBannerViewData.source], the
 * close button hides the banner.
 */
@Composable
fun ReviewBanner(
    viewData: ReviewBannerViewData,
    onClose: () -> Unit,
    onReview: (ReviewSource) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.x200)) {
        Text(text = viewData.title(), color = defaultTextColor())
        Row(modifier = Modifier.padding(top = Spacing.x100), horizontalArrangement = Arrangement.spacedBy(Spacing.x100)) {
            // weight(1f) gives the review button all the width that the close button and the
            // spacedBy gap leave.
            PrimaryButton(modifier = Modifier.weight(1f), text = viewData.reviewButtonText(), onClick = { onReview(viewData.source) })
            // onClose is passed straight through, so a tap only invokes the callback and the
            // banner does not hide itself.
            TextButton(onClick = onClose) { Text(text = viewData.closeButtonText(), color = defaultTextColor()) }
        }
    }
}
