/*
 * Renders an article sub-header as HTML text marked as a heading, with its style resolved for the
 * current AppTheme size and a 4 dp gap below. Taps on links are passed to onLinkClicked.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.model.body.SubHeaderViewData
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.viewdata.resources

@Composable
internal fun ArticleSubHeaderContent(subHeader: SubHeaderViewData, onLinkClicked: (String) -> Unit) {
    HtmlText(
        modifier = Modifier.semantics { heading() },
        text = subHeader.content(resources()),
        style = subHeader.style.get(AppTheme.size),
        onLinkClick = onLinkClicked,
    )
    Spacer(modifier = Modifier.height(4.dp))
}
