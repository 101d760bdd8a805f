/*
 * Draws one compact slider card for a content item. A tap anywhere on the card reports a Tap
 * interaction. Inside, a full-height column hands the item's content element, a text slot and a
 * media slot to OverviewContentItemElements. The text slot, CompactContentSliderText, stacks the
 * title, an optional HTML intro, an optional weighted spacer and a footer. Link taps in the intro
 * and every footer interaction go through the same onInteraction callback, so the caller receives
 * all card events in one place.
 */
package nl.pellatix.edition.overview.presentation.blocks.contentslider.compact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import nl.pellatix.edition.overview.presentation.blocks.elements.footer.BlockFooter
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemElements
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.content.OverviewFeaturedMedia
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.ui.components.compose.getTextAlign
import nl.pellatix.edition.ui.components.compose.getHorizontalAlignment
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun OverviewCompactContentSliderItem(
    modifier: Modifier = Modifier,
    viewData: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    onInteraction: (OverviewPageInteraction) -> Unit,
) =
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.clickableWithBounce {
            // The whole viewData is sent, not just an id, so the handler gets the full item the
            // card was built from.
            onInteraction(OverviewPageInteraction.Tap(viewData))
        }
    ) {
        // Filling the height lets the weighted spacer further down have room to stretch when the
        // Box is given a height.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(Spacing.x100),
            horizontalAlignment = Alignment.Start
        ) {
            OverviewContentItemElements(
                viewData.contentElement,
                {
                    // The text slot is always built with Alignment.Top, so its text and horizontal
                    // alignment come from that value.
                    CompactContentSliderText(
                        data = viewData,
                        theme = theme,
                        vertical = Alignment.Top,
                        showSpacer = !viewData.contentElement.isTextFirst(),
                        onInteraction = onInteraction
                    )
                },
                {
                    OverviewFeaturedMedia(
                        Modifier
                            .fillMaxWidth(),
                        viewData.contentElement
                    )
                },
            )
        }
    }

@Composable
fun CompactContentSliderText(
    data: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    vertical: Alignment.Vertical,
    showSpacer: Boolean,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // Text alignment and horizontal alignment are both taken from the one vertical value, so
    // title, intro and column stay consistent.
    val textAlign = vertical.getTextAlign()
    val horizontalAlignment = vertical.getHorizontalAlignment()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = horizontalAlignment) {

        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.x100),
            horizontalAlignment = horizontalAlignment
        ) {
            // TITLE
            Text(
                text = data.contentElement.text.title.text(),
                color = theme.foregroundPrimary(),
                textAlign = textAlign,
                style = data.contentElement.text.title.style.get(),
            )

            // INTRO
            data
                .contentElement
                .text
                .intro
                ?.run {
                    // With run, text and style refer to the intro, and the whole intro is skipped
                    // when it is null. It is capped at three lines with an ellipsis. Tapped links
                    // are wrapped in a Link interaction.
                    HtmlText(
                        text = text(),
                        style = style.get(),
                        color = theme.foregroundPrimary(),
                        textAlign = textAlign,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        onLinkClick = { onInteraction(OverviewPageInteraction.Link(it)) }
                    )
                }
        }

        // PUSH EVERYTHING DOWN
        if (showSpacer) {
            // Weight 1f makes the spacer take the height left over in the enclosing column, so
            // BlockFooter sits at its bottom.
            Spacer(modifier = Modifier.weight(1f))
        }

        // DATE | LABEL
        BlockFooter(
            modifier = Modifier.padding(top = Size.x150),
            data = data,
            theme = theme,
            onInteraction = onInteraction
        )
    }
}
