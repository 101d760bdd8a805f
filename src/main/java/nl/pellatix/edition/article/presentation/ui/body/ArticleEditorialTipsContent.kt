/*
 * Lists a group of editorial tip teasers and turns each teaser click into an
 * ArticleInteraction.OnTeaserClick for the caller's onInteraction.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.list.teaser.ui.group.GroupListTeaserViewContent
import nl.pellatix.edition.list.teaser.ui.model.GroupListTeaserViewData

@Composable
fun ArticleEditorialTipsContent(
    viewData: GroupListTeaserViewData,
    onInteraction: (ArticleInteraction) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each click reports the teaser's shortId (null becomes empty), its title and a 1-based
        // position from indexOf, so the first item reports 1; equal teasers report the first
        // match's position.
        GroupListTeaserViewContent(
            viewData = viewData,
            onItemClickListener = { teaser ->
                onInteraction(ArticleInteraction.OnTeaserClick(teaser.shortId.orEmpty(), teaser.title, viewData.items.indexOf(teaser) + 1 ))
            },
        )
    }
}
