/*
 * Renders one fixed-width card for a horizontal slider and reports taps through the caller's
 * onInteraction callback. OverviewCardSliderItem builds the clickable card box and passes two slot
 * lambdas, text first and media second, to OverviewContentItemElements along with the content
 * element. CardSliderText fills the text slot: label, title and optional intro are grouped under
 * one accessibility description, and a footer follows. When the element asks to fill the maximum
 * height, a weighted spacer pushes that footer down. A tap on the card sends Tap with the view
 * data, and a link clicked in the intro sends Link with its href.
 */
package nl.pellatix.edition.overview.presentation.blocks.cardslider


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.overview.presentation.blocks.elements.footer.BlockFooter
import nl.pellatix.edition.overview.presentation.blocks.label.OverviewContentItemLabelContent
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemElements
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.content.OverviewFeaturedMedia
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.ui.components.compose.textAlign
import nl.pellatix.edition.ui.components.compose.horizontalAlignment
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun OverviewCardSliderItem(
    modifier: Modifier = Modifier,
    viewData: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    onInteraction: (OverviewPageInteraction) -> Unit
) {
    val contentDescription = viewData.contentDescription()
    // Passed on as isStretched, so the text slot adds a weighted spacer above its footer only when
    // this is true.
    val fillsMaxHeight = viewData.contentElement.fillMaxHeight()

    // The fixed 200dp width and IntrinsicSize.Min height give the box a bounded height taken from
    // its content, which the inner fillMaxHeight column can then fill. Because clickableWithBounce
    // comes after background, the whole card surface is the tap target.
    Box(
        modifier = modifier
            .width(200.dp)
            .height(IntrinsicSize.Min)
            .background(theme.cardSlider.background())
            .clickableWithBounce { onInteraction(OverviewPageInteraction.Tap(viewData)) },
        contentAlignment = Alignment.TopStart
    ) {
        // Spacing.x200 is placed between whatever the two slots emit.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(Spacing.x200),
            horizontalAlignment = Alignment.Start
        ) {
            OverviewContentItemElements(
                viewData.contentElement,
                {
                    // Alignment.Top is fixed here, so CardSliderText derives its text and
                    // horizontal alignment from Top for every card in this slider.
                    CardSliderText(
                        data = viewData,
                        theme = theme,
                        alignment = Alignment.Top,
                        isStretched = fillsMaxHeight,
                        onInteraction = onInteraction
                    )
                },
                {
                    OverviewFeaturedMedia(
                        Modifier.fillMaxWidth(),
                        viewData.contentElement,
                    )
                }
            )
        }
    }
}

/**
 * Lays out label, title, optional intro and footer in a column, with padding that follows the
 * theme flag.
 */
@Composable
fun CardSliderText(
    data: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    alignment: Alignment.Vertical,
    isStretched: Boolean,
    onInteraction: (OverviewPageInteraction) -> Unit
) {
    // The text alignment and horizontal alignment are both derived from the single vertical
    // alignment, so callers pass only one value.
    val textAlignment = alignment.textAlign
    val horizontalAlignment = alignment.horizontalAlignment
    val description = data.contentDescription()

    Column(
        modifier = Modifier
            .conditional(theme.cardSlider.contentPadding) {
                padding(start = Spacing.x200, end = Spacing.x200, bottom = Spacing.x200)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // clearAndSetSemantics drops the semantics of the label, title and intro and exposes the
        // single description instead, so accessibility services read them as one node.
        Column(
            modifier = Modifier.clearAndSetSemantics { contentDescription = description },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OverviewContentItemLabelContent(
                data.premiumLabel,
                data.contentElement.text,
                theme.cardSlider.foreground
            )
            Text(
                text = data.contentElement.text.title.text(),
                color = theme.cardSlider.foreground(),
                textAlign = textAlignment,
                style = data.contentElement.text.title.style.get()
            )
            // When intro is null, nothing is emitted, including its top padding. Otherwise it is
            // capped at three lines with an ellipsis and uses the theme's secondary foreground,
            // not the card slider foreground.
            data.contentElement.text.intro?.let { intro ->
                HtmlText(
                    text = intro.text(),
                    modifier = Modifier.padding(top = Spacing.x100),
                    style = intro.style.get(),
                    color = theme.foregroundSecondary(),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = textAlignment,
                    onLinkClick = { href -> onInteraction(OverviewPageInteraction.Link(href)) }
                )
            }
        }
        if (isStretched) {
            // A weight of 1f takes whatever height is left in this column, which moves the footer
            // to the bottom edge of a stretched card.
            Spacer(modifier = Modifier.weight(1f))
        }
        // The footer receives the same view data, theme and callback, so its own interactions use
        // the same onInteraction path as the card.
        BlockFooter(
            modifier = Modifier.padding(top = Size.x150),
            data = data,
            theme = theme,
            onInteraction = onInteraction
        )
    }
}
