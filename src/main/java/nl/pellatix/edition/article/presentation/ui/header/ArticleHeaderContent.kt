/*
 * Adds an article header to a lazy list, one lazy item per HeaderViewDataContent section, and
 * draws each section's rows. A Regular header maps its content list straight to items. An Overlay
 * header first adds one item for its image, wrapped in a full-width section of its own, then its
 * other sections. Each row type goes to its own composable. Taps become ArticleInteraction values
 * through onInteraction: author taps carry the url path, follow taps the subscription state and
 * name, and image taps the string from ArticleImageContent.
 */
package nl.pellatix.edition.article.presentation.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.article.model.header.HeaderBylineViewData
import nl.pellatix.edition.article.model.header.HeaderImageViewData
import nl.pellatix.edition.article.model.header.HeaderInfoBannerViewData
import nl.pellatix.edition.article.model.header.HeaderPremiumLabelViewData
import nl.pellatix.edition.article.model.header.HeaderSpacerViewData
import nl.pellatix.edition.article.model.header.HeaderSubLabelViewData
import nl.pellatix.edition.article.model.header.HeaderIntroViewData
import nl.pellatix.edition.article.model.header.HeaderItemHorizontalAlignment
import nl.pellatix.edition.article.model.header.HeaderTitleViewData
import nl.pellatix.edition.article.model.header.HeaderViewData
import nl.pellatix.edition.article.model.header.HeaderViewDataContent
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.ui.body.ArticleImageContent
import nl.pellatix.edition.article.presentation.ui.header.items.ArticleHeaderBylineContent
import nl.pellatix.edition.article.presentation.ui.header.items.ArticleHeaderPremiumLabelContent
import nl.pellatix.edition.article.presentation.ui.header.items.ArticleHeaderSubLabelContent
import nl.pellatix.edition.article.presentation.ui.header.items.ArticleHeaderTitleContent
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * The header of an article page, one list item a section: the overlay image first, then the
 * other sections in order. A tap on an author opens the author's page; the follow button and its
 * coachmark report to the view model.
 */
fun LazyListScope.articleHeaderContent(
    header: HeaderViewData,
    onInteraction: (ArticleInteraction) -> Unit,
) = when (header) {
    is HeaderViewData.Regular -> items(header.content) { ArticleHeaderSection(it, onInteraction) }
    is HeaderViewData.Overlay -> {
        // This item is added even when the image is null, and it is then empty. So an Overlay
        // header always takes otherItems.size + 1 list positions, which is the count that
        // LastVisibleElementHandler subtracts to map a list index onto a body block.
        item { header.image?.let { ArticleHeaderSection(HeaderViewDataContent(listOf(it), HeaderItemHorizontalAlignment.FullWidth), onInteraction) } }
        // The other sections follow in list order, one item each.
        items(header.otherItems) { ArticleHeaderSection(it, onInteraction) }
    }
}

/**
 * Lays out one section. FullWidth fills the width with no side padding. Any other alignment is
 * width-restricted with x200 side padding. Center centres the rows, and every other value aligns
 * them to the start.
 */
@Composable
private fun ArticleHeaderSection(section: HeaderViewDataContent, onInteraction: (ArticleInteraction) -> Unit) {
    // Only FullWidth skips the content-width restriction; the Overlay image section is built with
    // this value.
    val fullWidth = section.alignment == HeaderItemHorizontalAlignment.FullWidth
    Column(
        modifier = if (fullWidth) Modifier.fillMaxWidth() else Modifier.restrictedContentWidth().padding(horizontal = Spacing.x200),
        horizontalAlignment = if (section.alignment == HeaderItemHorizontalAlignment.Center) Alignment.CenterHorizontally else Alignment.Start,
    ) {
        // Rows are drawn in list order. The byline's author callback ignores its first argument
        // and passes on only the urlPath.
        section.rows.forEach { row ->
            when (row) {
                is HeaderTitleViewData -> ArticleHeaderTitleContent(title = row, alignment = section.alignment)
                is HeaderBylineViewData -> ArticleHeaderBylineContent(
                    viewData = row,
                    alignment = section.alignment,
                    onAuthorClick = { _, urlPath -> onInteraction(ArticleInteraction.OnAuthorClick(urlPath)) },
                    onSubscriptionClick = { state, name -> onInteraction(ArticleInteraction.OnAuthorSubscriptionClick(state, name)) },
                    onAuthorSubscriptionCoachmarkDismissed = { onInteraction(ArticleInteraction.OnAuthorSubscriptionCoachmarkDismissed) },
                )
                is HeaderSubLabelViewData -> ArticleHeaderSubLabelContent(viewData = row)
                is HeaderPremiumLabelViewData -> ArticleHeaderPremiumLabelContent(viewData = row.viewData)
                is HeaderSpacerViewData -> Spacer(Modifier.height(row.height.get(AppTheme.size)))
                is HeaderInfoBannerViewData -> Text(
                    text = row.text.text(),
                    style = row.text.style.get(AppTheme.size),
                    color = AppTheme.colors.foregroundPrimary,
                    modifier = Modifier.fillMaxWidth().background(AppTheme.colors.secondaryContainer).padding(Spacing.x200),
                )
                is HeaderIntroViewData -> Text(
                    text = row.text(),
                    style = MaterialTheme.typography.bodyLarge,
                    color = AppTheme.colors.foregroundPrimary,
                    modifier = Modifier.padding(bottom = Spacing.x200),
                )
                is HeaderImageViewData -> ArticleImageContent(
                    viewData = row.image,
                    onImageClick = { onInteraction(ArticleInteraction.OnImageClick(it)) },
                )
            }
        }
    }
}
