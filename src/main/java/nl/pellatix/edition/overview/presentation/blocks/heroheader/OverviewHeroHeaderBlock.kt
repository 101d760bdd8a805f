/*
 * Adds a hero header to a lazy list as one item, using a stacked column on compact window widths
 * and a two-pane row on wider ones. Both layouts look up the group's theme from LocalGroupThemeMap
 * by groupId for the background. Both also hand OverviewContentItemElements two slot lambdas, one
 * for text and one for featured media. The text pane shows the label, the title and an optional
 * HTML intro, all aligned by the content's own text alignment. Link taps in the intro go back to
 * the caller as OverviewPageInteraction.Link.
 */
package nl.pellatix.edition.overview.presentation.blocks.heroheader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.overview.presentation.blocks.label.OverviewContentItemLabelContent
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemElements
import nl.pellatix.edition.overview.presentation.content.OverviewFeaturedMedia
import nl.pellatix.edition.overview.presentation.model.OverviewHeroHeaderViewData
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.overview.presentation.screen.LocalGroupThemeMap
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.ui.components.compose.getTextAlign
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

fun LazyListScope.overviewHeroHeaderBlock(
    viewData: OverviewHeroHeaderViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // The whole header is one list item, so the text and the media are composed and scrolled
    // together.
    item {
        // Stacked layout on compact widths, side-by-side otherwise
        when (AppTheme.size.width) {
            // Any width class other than Compact, including Expanded, uses the row layout.
            WindowWidthSizeClass.Compact -> CompactHeroHeader(viewData, onInteraction)
            else -> MediumHeroHeader(viewData, onInteraction)
        }
    }
}

@Composable
fun CompactHeroHeader(
    viewData: OverviewHeroHeaderViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    val theme = LocalGroupThemeMap.current.getOrDefaultTheme(viewData.groupId)
    // The theme background fills the column and only top padding is set here; horizontal padding
    // goes on the text slot alone, so the media can run edge to edge.
    Column(
        modifier = Modifier
            .background(theme.background())
            .padding(top = Spacing.x500),
        verticalArrangement = Arrangement.spacedBy(Spacing.x500),
        horizontalAlignment = Alignment.Start,
    ) {
        OverviewContentItemElements(
            viewData.content,
            {
                OverviewHeroHeaderText(
                    modifier = Modifier.padding(horizontal = Spacing.x200),
                    data = viewData,
                    onInteraction = onInteraction,
                )
            },
            {
                OverviewFeaturedMedia(
                    Modifier.fillMaxWidth(),
                    viewData.content,
                )
            },
        )
    }
}

@Composable
fun MediumHeroHeader(
    viewData: OverviewHeroHeaderViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    val theme = LocalGroupThemeMap.current.getOrDefaultTheme(viewData.groupId)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.background()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        OverviewContentItemElements(
            viewData.content,
            {
                // weight and align come from the enclosing Row's scope, which the lambda captures.
                // Weight 1f on both slots splits the row width evenly between text and media, and
                // the text is centred vertically even though the row aligns its children to the
                // top.
                OverviewHeroHeaderText(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = Spacing.x500),
                    data = viewData,
                    onInteraction = onInteraction,
                )
            },
            {
                OverviewFeaturedMedia(
                    Modifier.weight(1f),
                    viewData.content,
                )
            },
        )
    }
}

@Composable
fun OverviewHeroHeaderText(
    modifier: Modifier = Modifier,
    data: OverviewHeroHeaderViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // The same horizontal alignment positions the columns' children, and getTextAlign turns it
    // into a TextAlign, so wrapped lines follow the same side.
    val alignment = data.content.text.alignment
    val textAlign = alignment.getTextAlign()
    val theme = LocalGroupThemeMap.current.getOrDefaultTheme(data.groupId)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = alignment,
    ) {
        // PremiumLabelViewData.None is passed every time, whatever the content, and the label is
        // coloured with the theme's primary foreground.
        OverviewContentItemLabelContent(
            PremiumLabelViewData.None,
            data.content.text,
            theme.foregroundPrimary,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.x100),
            horizontalAlignment = alignment,
        ) {
            Text(
                text = data.content.text.title.text(),
                color = theme.foregroundPrimary(),
                style = data.content.text.title.style.get(),
                textAlign = textAlign,
            )
            val intro = data.content.text.intro
            // When intro is null, only the title is left; spacedBy adds no gap after a single
            // child, so no trailing space remains.
            if (intro != null) {
                HtmlText(
                    text = intro.text(),
                    style = intro.style.get(),
                    color = theme.foregroundSecondary(),
                    textAlign = textAlign,
                    onLinkClick = { onInteraction(OverviewPageInteraction.Link(it)) },
                )
            }
        }
    }
}
