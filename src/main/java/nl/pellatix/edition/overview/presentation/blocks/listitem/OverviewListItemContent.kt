/*
 * Renders one overview content item as a tappable list entry: a text column and featured media
 * side by side in a row, with a footer and optional extra content below. OverviewListItemContent
 * builds the outer column and hands the text part to OverviewContentTextElements, which is a
 * RowScope extension because it takes its width from the row by weight. Taps on the item, intro
 * link clicks and the footer all report through the same onInteraction callback.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import nl.pellatix.edition.overview.presentation.blocks.elements.footer.BlockFooter
import nl.pellatix.edition.overview.presentation.blocks.label.OverviewContentItemLabelContent
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemElements
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.content.OverviewFeaturedMedia
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun OverviewListItemContent(
    modifier: Modifier = Modifier,
    viewData: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    extraBlockContent: @Composable () -> Unit = {},
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // Read once here so the semantics lambda below captures a ready value.
    val contentDescription = viewData.contentDescription()
    // The click modifier comes before the caller's modifier, so the tappable area wraps any size
    // or padding the caller adds.
    Column(
        modifier = Modifier.clickableWithBounce { onInteraction(OverviewPageInteraction.Tap(viewData)) }.then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row is read out as a single element using the item's content description
        Row(
            modifier = with(Modifier) {
                // Clearing replaces the semantics of every child in the row, including the intro
                // text and its links, with this one description.
                clearAndSetSemantics { this.contentDescription = contentDescription }
            },
            horizontalArrangement = Arrangement.spacedBy(Spacing.x200),
            verticalAlignment = Alignment.Top,
        ) {
            // The text slot can call a RowScope extension because this lambda is written inside
            // Row's content, whose receiver is RowScope.
            OverviewContentItemElements(
                viewData.contentElement,
                { OverviewContentTextElements(viewData, theme, onInteraction) },
                {
                    // The media width switches between Size.x1000 and Size.x1100 by screen size.
                    OverviewFeaturedMedia(
                        Modifier.width(ResponsiveDimension(Size.x1000, Size.x1100).get()),
                        viewData.contentElement,
                    )
                },
            )
        }
        // Weight only takes space when the column has a bounded height; it then pushes the footer
        // to the bottom edge.
        Spacer(Modifier.weight(1f))
        // The footer gets the same callback, so its interactions reach the page alongside item
        // taps.
        BlockFooter(
            modifier = Modifier.padding(top = Spacing.x150),
            data = viewData,
            theme = theme,
            onInteraction = onInteraction,
        )
        // Defaults to an empty lambda, so nothing is drawn after the footer unless a caller
        // supplies content.
        extraBlockContent()
    }
}

/**
 * Weight 1f gives this column whatever row width is left after the media and the x200 spacing.
 */
@Composable
fun RowScope.OverviewContentTextElements(
    data: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    onInteraction: (OverviewPageInteraction) -> Unit,
) = Column(
    modifier = Modifier.weight(1f),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    OverviewContentItemLabelContent(
        data.premiumLabel,
        data.contentElement.text,
        theme.foregroundPrimary,
    )

    // The title is required, unlike the intro below.
    Text(
        text = data.contentElement.text.title.text(),
        color = theme.foregroundPrimary(),
        style = data.contentElement.text.title.style.get(),
    )

    // A null intro draws nothing; otherwise it is capped at three lines, and link clicks become
    // Link interactions rather than a Tap.
    data.contentElement.text.intro?.let { introText ->
        HtmlText(
            text = introText.text(),
            modifier = Modifier.padding(top = Spacing.x100),
            style = introText.style.get(),
            color = theme.foregroundSecondary(),
            maxLines = 3,
            onLinkClick = { onInteraction(OverviewPageInteraction.Link(it)) },
        )
    }
}
