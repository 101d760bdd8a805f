/*
 * Renders an article quote block in Compose from a QuoteViewData. The public entry point pads the
 * block horizontally and places an optional vertical bar beside a column. That column holds the
 * top illustration, the quote text, the author and organisation lines, and the bottom
 * illustration. A gap sized by screen width follows. Every spacing, text style and gap is looked
 * up for the current AppTheme.size. All text goes through QuoteText, which resolves each string
 * against resources.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import nl.pellatix.edition.article.model.body.QuoteViewData
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataString
import nl.pellatix.edition.viewdata.resources

@Suppress("LongMethod")
@Composable
fun ArticleQuoteContent(quote: QuoteViewData) {
    Column(
        modifier =
        Modifier.padding(
            start = quote.spacings.start[AppTheme.size],
            end = quote.spacings.end[AppTheme.size],
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // IntrinsicSize.Max gives the row the height of its tallest child, so the vertical bar's
        // fillMaxHeight stretches to exactly the quote container's height instead of the incoming
        // constraints.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement =
            Arrangement.spacedBy(
                if (isLarge(AppTheme.size.width)) Spacing.x150 else Spacing.x100,
            ),
            verticalAlignment = Alignment.Top,
        ) {
            // spacedBy only adds a gap between emitted children, so when this illustration draws
            // nothing the container starts flush at the padded edge.
            QuoteVerticalIllustration(quote.startIllustration)
            ArticleQuoteContainer(quote)
        }

        Spacer(
            modifier =
            Modifier.height(
                if (isLarge(AppTheme.size.width)) Spacing.x500 else Spacing.x400,
            ),
        )
    }
}

@Composable
private fun ArticleQuoteContainer(data: QuoteViewData) {
    // Read during composition and captured by the semantics lambda below.
    val contentDescription = data.contentDescription()
    Column(
        modifier =
        Modifier.clearAndSetSemantics {
            // clearAndSetSemantics discards the children's semantics, so accessibility services
            // announce the whole quote as this single description rather than each text
            // separately.
            this.contentDescription = contentDescription
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        QuoteHorizontalIllustration(data.topIllustration)

        QuoteText(
            modifier = Modifier.fillMaxWidth(),
            string = data.content.text,
            style = data.content.style,
            textAlign = data.textAlign,
            color = data.content.color(),
        )

        // These spacers are always emitted, even when author or organisation is null, so the
        // vertical rhythm stays fixed.
        Spacer(
            modifier = Modifier.height(data.spacings.bottomQuote[AppTheme.size]),
        )

        QuoteSubTextContainer(
            author = data.author,
            organisation = data.organisation,
            textAlign = data.textAlign,
            alignment = data.subtextAlignment,
        )

        Spacer(
            modifier = Modifier.height(data.spacings.bottomOrganisation[AppTheme.size]),
        )

        QuoteHorizontalIllustration(data.bottomIllustration)
    }
}

@Composable
private fun QuoteHorizontalIllustration(illustration: QuoteViewData.Illustration) {
    // A Line here is a fixed-width rule using the data's thickness, while Quote shows a decorative
    // icon with no content description of its own.
    when (illustration) {
        is QuoteViewData.Illustration.Line ->
            HorizontalDivider(
                modifier =
                Modifier
                    .width(Size.x900)
                    .padding(bottom = Spacing.x150),
                thickness = illustration.thickness,
                color = AppTheme.colors.foregroundPrimary,
            )

        QuoteViewData.Illustration.Quote ->
            Icon(
                painter = painterResource(R.drawable.quotation_icon),
                contentDescription = null,
                modifier = Modifier.padding(bottom = Spacing.x050),
                tint = AppTheme.colors.foregroundPrimary,
            )

        QuoteViewData.Illustration.None -> {
            // No illustration.
        }
    }
}

@Composable
private fun QuoteVerticalIllustration(illustration: QuoteViewData.Illustration) {
    // Only Line draws in the side position. The outer width(thickness) and fillMaxHeight
    // constraints override the divider's own full-width sizing, which is thickness high. It
    // therefore renders as a bar thickness wide and as tall as the row.
    when (illustration) {
        is QuoteViewData.Illustration.Line ->
            HorizontalDivider(
                modifier =
                Modifier
                    .width(illustration.thickness)
                    .fillMaxHeight(),
                thickness = illustration.thickness,
                color = AppTheme.colors.foregroundPrimary,
            )

        QuoteViewData.Illustration.Quote -> Unit

        QuoteViewData.Illustration.None -> Unit
    }
}

@Composable
private fun QuoteSubTextContainer(
    author: QuoteViewData.Content?,
    organisation: QuoteViewData.Content?,
    textAlign: TextAlign,
    alignment: QuoteViewData.SubTextAlignment,
) {
    // Vertical lets the two lines stack in the enclosing Column, each filling the width.
    // Horizontal puts them in a FlowRow that spaces and aligns them by the alignment's value,
    // wrapping the second line below when both do not fit.
    when (alignment) {
        is QuoteViewData.SubTextAlignment.Vertical ->
            QuoteSubText(
                modifier = Modifier.fillMaxWidth(),
                author = author,
                textAlign = textAlign,
                organisation = organisation,
            )

        is QuoteViewData.SubTextAlignment.Horizontal ->
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.x050, alignment.horizontalAlignment),
            ) {
                // The shared alignBy(FirstBaseline) modifier lines up author and organisation on
                // their first baselines even when their styles differ in size.
                QuoteSubText(
                    modifier = Modifier.alignBy(FirstBaseline),
                    author = author,
                    textAlign = textAlign,
                    organisation = organisation,
                )
            }
    }
}

@Composable
private fun QuoteSubText(
    modifier: Modifier = Modifier,
    author: QuoteViewData.Content?,
    textAlign: TextAlign,
    organisation: QuoteViewData.Content?,
) {
    // Each part is optional and emitted independently; with both null nothing is drawn here.
    if (author != null) {
        QuoteText(
            modifier = modifier,
            string = author.text,
            style = author.style,
            textAlign = textAlign,
            color = author.color(),
        )
    }
    if (organisation != null) {
        QuoteText(
            modifier = modifier,
            string = organisation.text,
            style = organisation.style,
            textAlign = textAlign,
            color = organisation.color(),
        )
    }
}

@Composable
private fun QuoteText(
    modifier: Modifier = Modifier,
    string: ViewDataString,
    style: ResponsiveTextStyle,
    textAlign: TextAlign,
    color: Color,
) {
    // Int.MAX_VALUE lines with visible overflow means quote text is never truncated or ellipsized,
    // so the layout grows to fit any length.
    Text(
        text = string(resources()),
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = TextOverflow.Visible,
        maxLines = Int.MAX_VALUE,
        style = style.get(AppTheme.size),
    )
}
