/*
 * Renders a featured overview item as a themed, tappable box whose layout depends on the window
 * width class. Compact windows stack the text and media in a column, and wider windows place them
 * side by side with equal weights. Both layouts hand a text builder and a media builder to
 * OverviewContentItemElements, together with the content element. The text block shared by both
 * layouts draws a label, a title, an optional HTML intro and a footer. The group theme is looked
 * up by groupId from localGroupThemeMap, both in the outer box and again in the text block.
 */
package nl.pellatix.edition.overview.presentation.blocks.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import nl.pellatix.edition.overview.presentation.blocks.elements.footer.BlockFooter
import nl.pellatix.edition.overview.presentation.blocks.label.OverviewContentItemLabelContent
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemElements
import nl.pellatix.edition.overview.presentation.content.OverviewFeaturedMedia
import nl.pellatix.edition.overview.presentation.model.OverviewFeaturedContentViewData
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.overview.presentation.screen.localGroupThemeMap
import nl.pellatix.edition.ui.components.compose.getTextAlign
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * A tap anywhere on the box reports a Tap interaction carrying viewData.content. Links inside the
 * intro report Link interactions instead.
 */
@Composable
fun OverviewFeaturedContent(
    modifier: Modifier = Modifier,
    viewData: OverviewFeaturedContentViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // The theme's background colour fills the whole box behind either layout.
    val theme = getOrDefaultTheme(
        localGroupThemeMap.current,
        viewData.groupId,
    )
    Box(
        modifier = modifier
            .background(theme.background())
            .clickableWithBounce { onInteraction(OverviewPageInteraction.Tap(viewData.content)) },
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the Compact width class gets the stacked layout. Every other width class, such as
        // Medium or Expanded, uses the side-by-side row.
        if (AppTheme.size.width == WindowWidthSizeClass.Compact) {
            CompactFeaturedContent(
                viewData = viewData,
                onInteraction = onInteraction,
            )
        } else {
            MediumFeaturedContent(
                viewData = viewData,
                onInteraction = onInteraction,
            )
        }
    }
}

/**
 * Builds the text side of a featured item, used by both layouts.
 */
@Composable
fun OverviewFeaturedText(
    modifier: Modifier = Modifier,
    viewData: OverviewFeaturedContentViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    val content = viewData.content
    // The content's horizontal alignment places the outer column's children. It is also converted
    // to a TextAlign so that the title and intro lines are aligned the same way.
    val contentAlignment = content.contentElement.text.alignment
    val textAlignment = getTextAlign(alignment = contentAlignment)
    val theme = getOrDefaultTheme(
        localGroupThemeMap.current,
        viewData.groupId,
    )
    // The description is computed once and becomes the only accessibility text for the label,
    // title and intro.
    val description = viewData.content.contentDescription()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = contentAlignment,
    ) {
        // clearAndSetSemantics replaces all semantics of these children with the single
        // description, so a screen reader announces them as one node. The footer sits outside this
        // column, so its semantics are kept.
        Column(
            modifier = Modifier.clearAndSetSemantics { contentDescription = description },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OverviewContentItemLabelContent(
                content.premiumLabel,
                content.contentElement.text,
                theme.foregroundPrimary,
            )
            Text(
                text = content.contentElement.text.title.text(),
                color = theme.foregroundPrimary(),
                textAlign = textAlignment,
                style = content.contentElement.text.title.style.get(),
            )
            // The intro is optional. The spacer is drawn only with it, so a missing intro leaves
            // no trailing gap under the title.
            content.contentElement.text.intro?.let { intro ->
                Spacer(Modifier.height(Size.x100))
                HtmlText(
                    text = intro.text(),
                    style = intro.style.get(),
                    color = theme.foregroundSecondary(),
                    onLinkClick = { url -> onInteraction(OverviewPageInteraction.Link(url)) },
                    textAlign = textAlignment,
                )
            }
        }
        // The footer is disabled when the window width counts as large, and enabled otherwise.
        BlockFooter(
            modifier = Modifier.padding(top = Spacing.x200),
            data = content,
            theme = theme,
            enabled = !isLarge(AppTheme.size.width),
            onInteraction = onInteraction,
        )
    }
}

/**
 * Stacked layout: text and media are spaced by Spacing.x200. The text gets fixed horizontal
 * padding, while the media padding comes from viewData.mediaPadding.
 */
@Composable
fun CompactFeaturedContent(
    viewData: OverviewFeaturedContentViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.x200),
        horizontalAlignment = Alignment.Start,
    ) {
        OverviewContentItemElements(
            viewData.content.contentElement,
            {
                OverviewFeaturedText(
                    modifier = Modifier.padding(horizontal = Spacing.x200),
                    viewData = viewData,
                    onInteraction = onInteraction,
                )
            },
            {
                OverviewFeaturedMedia(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = viewData.mediaPadding.get()),
                    viewData.content.contentElement,
                )
            }
        )
    }
}

/**
 * Side-by-side layout: text and media each take weight 1f, so each gets half of the row width left
 * after padding and spacing.
 */
@Composable
fun MediumFeaturedContent(
    viewData: OverviewFeaturedContentViewData,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    BoxWithConstraints {
        // Converts the Dp maxHeight to pixels so it can be compared with constraints.maxHeight,
        // which is an Int in pixels.
        val maxHeightPx = with(LocalDensity.current) { this@BoxWithConstraints.maxHeight.toPx() }
        // The text is centred vertically only when its alignment is not Start and the height
        // condition holds. For example, CenterHorizontally text in a bounded box becomes
        // CenterVertically, while Start-aligned text always stays at the Top.
        val verticalAlignment = if (
            viewData.content.contentElement.text.alignment != Alignment.Start &&
            constraints.maxHeight <= maxHeightPx
        ) {
            Alignment.CenterVertically
        } else {
            Alignment.Top
        }
        // The row itself aligns to Top, so the media always sits at the top. Only the text
        // overrides this through its own align modifier.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.x300),
            horizontalArrangement = Arrangement.spacedBy(Spacing.x300 + Size.x0125),
            verticalAlignment = Alignment.Top,
        ) {
            OverviewContentItemElements(
                viewData.content.contentElement,
                {
                    OverviewFeaturedText(
                        modifier = Modifier
                            .weight(1f)
                            .align(verticalAlignment),
                        viewData = viewData,
                        onInteraction = onInteraction,
                    )
                },
                {
                    OverviewFeaturedMedia(
                        Modifier.weight(1f),
                        viewData.content.contentElement,
                    )
                }
            )
        }
    }
}
