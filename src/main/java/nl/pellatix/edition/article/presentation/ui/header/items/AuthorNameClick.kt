/*
 * Makes the modifier clickable with a bounce, and on each click passes the shown author name and
 * the author's url path to onAuthorClick.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import nl.pellatix.edition.article.model.header.AuthorNameViewData
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce

@Composable
internal fun Modifier.authorNameClick(
    onAuthorClick: (authorName: String, urlPath: String) -> Unit,
    authorNameText: String,
    authorViewData: AuthorNameViewData,
) = this.clickableWithBounce(onClick = remember(onAuthorClick, authorNameText, authorViewData) {
    {
        onAuthorClick.invoke(
            authorNameText,
            authorViewData.urlPath,
        )
    }
})
