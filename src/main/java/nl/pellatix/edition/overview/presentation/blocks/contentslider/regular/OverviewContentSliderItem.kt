/*
 * Renders one tappable content-slider item. The whole box sends a Tap interaction, and a column
 * lays out the text block and the featured media in the order OverviewContentItemElements picks.
 * ContentSliderText stacks the label, the title and an optional intro under one merged
 * accessibility description, then places a footer under them. Intro link clicks, taps and footer
 * interactions all go through the same onInteraction callback.
 */
package nl.pellatix.edition.overview.presentation.blocks.contentslider.regular

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import nl.pellatix.edition.overview.presentation.blocks.elements.footer.BlockFooter
import nl.pellatix.edition.overview.presentation.blocks.label.OverviewContentItemLabelContent
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemElements
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.content.OverviewFeaturedMedia
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.ui.components.compose.getHorizontalAlignment
import nl.pellatix.edition.ui.components.compose.getTextAlign
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun OverviewContentSliderItem(
    modifier: Modifier = Modifier,
    viewData: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    // The bounce click wraps the whole box, so a tap anywhere on the item, including on the media,
    // sends Tap with the full viewData.
    Box(
        modifier = modifier.clickableWithBounce { onInteraction(OverviewPageInteraction.Tap(viewData)) },
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxHeight lets the column take the height the slider gives it. The weighted spacer
        // in ContentSliderText needs that height to push the footer down.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(Spacing.x200),
            horizontalAlignment = Alignment.Start
        ) {
            OverviewContentItemElements(viewData.contentElement, {
                // The weighted spacer is requested only when isTextFirst is false. When it is
                // true, the footer follows the text directly.
                ContentSliderText(
                    viewData = viewData, theme = theme, vertical = Alignment.Top,
                    weightedSpacer = !viewData.contentElement.isTextFirst,
                    onInteraction = onInteraction
                )
            }, {
                OverviewFeaturedMedia(
                    Modifier.fillMaxWidth(),
                    viewData.contentElement
                )
            })
        }
    }
}

@Composable
fun ContentSliderText(
    viewData: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    vertical: Alignment.Vertical,
    weightedSpacer: Boolean,
    onInteraction: (OverviewPageInteraction) -> Unit
) {
    // The text alignment and the column's horizontal alignment both come from the same vertical
    // value, so the title, the intro and the footer column line up the same way.
    val textAlign = getTextAlign(vertical)
    val horizontalAlignment = getHorizontalAlignment(vertical)

    val description = viewData.contentDescription()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // Label, title and intro are announced as one content description
        Column(
            modifier = Modifier.clearAndSetSemantics {
                // clearAndSetSemantics replaces the semantics of the label, title and intro, so a
                // screen reader announces only the description built from viewData.
                contentDescription = description
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignment
        ) {
            // The label is drawn in foregroundPrimary, the same colour as the title. The intro
            // below uses foregroundSecondary.
            OverviewContentItemLabelContent(
                viewData.premiumLabel,
                viewData.contentElement.text,
                theme.foregroundPrimary
            )
            Text(
                text = viewData.contentElement.text.title.text(),
                style = viewData.contentElement.text.title.style.get(),
                color = theme.foregroundPrimary(),
                textAlign = textAlign
            )
            // When intro is null, both the Spacer and the HtmlText are skipped, so the title is
            // the last element in the semantics group.
            viewData.contentElement.text.intro?.let {
                Spacer(modifier = Modifier.height(Size.x100))
                // The intro is capped at three lines with an ellipsis. A link clicked inside its
                // HTML sends a Link interaction with that url instead of the item's Tap.
                HtmlText(
                    text = it.text(),
                    style = it.style.get(),
                    color = theme.foregroundSecondary(),
                    maxLines = 3, overflow = TextOverflow.Ellipsis,
                    textAlign = textAlign,
                    onLinkClick = { url -> onInteraction(OverviewPageInteraction.Link(url)) }
                )
            }
        }

        // Pushes the footer to the bottom of the available height
        if (weightedSpacer) {
            // weight(1f) takes whatever vertical space is left in this column, which moves
            // BlockFooter to the bottom.
            Spacer(Modifier.weight(1f))
        }

        // The footer receives the same viewData, theme and callback, and Size.x150 of top padding
        // separates it from the text or the spacer above it.
        BlockFooter(modifier = Modifier.padding(top = Size.x150), data = viewData, theme = theme, onInteraction = onInteraction)
    }
}
