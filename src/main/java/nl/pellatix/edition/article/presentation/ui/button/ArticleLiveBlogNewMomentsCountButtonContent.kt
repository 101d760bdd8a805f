/*
 * A floating button that shows the live blog's new-moments text. The text is resolved once from
 * resources, so the label drawn and the string given to onClicked are the same.
 */
package nl.pellatix.edition.article.presentation.ui.button

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.resources

/**
 * The live blog's floating "new moments" button; a click passes on its text.
 */
@Composable
fun ArticleLiveBlogNewMomentsCountButtonContent(
    viewData: StyleableViewDataString,
    onClicked: (String) -> Unit,
) {
    val text = viewData.text(resources())
    // The click passes on the already-resolved text rather than resolving it again.
    ExtendedFloatingActionButton(onClick = { onClicked(text) }) {
        Text(text = text, style = viewData.style.get(AppTheme.size))
    }
}
