/*
 * Renders a live blog highlights block: a thin vertical accent bar beside a column holding a title
 * and one clickable line per highlight moment. LiveBlogHighlightsContent lays out the bar and the
 * column, then hands each moment to HighlightMoment along with the same onMomentClick callback, so
 * a tap reports that moment's id. Text styles are picked for the current AppTheme.size through
 * get. Colors and texts come from invoking the values held in the view data.
 */
package nl.pellatix.edition.article.presentation.ui.body.liveblog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import nl.pellatix.edition.article.model.body.HighlightMomentViewData
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun LiveBlogHighlightsContent(
    viewData: LiveBlogViewData.LiveBlogHighlightsViewData,
    onMomentClick: (String) -> Unit,
) {
    // Min intrinsic height limits the Row to the column's natural height. Because of this, the
    // Spacer's fillMaxHeight stretches the bar only as tall as the content instead of filling
    // whatever height the parent offers.
    Row(
        modifier =
            Modifier
                .height(IntrinsicSize.Min)
                .padding(bottom = Spacing.x200),
        horizontalArrangement = Arrangement.spacedBy(Spacing.x200),
        verticalAlignment = Alignment.Top,
    ) {
        // Vertical accent bar beside the highlights
        Spacer(
            modifier =
                Modifier
                    .padding(vertical = Spacing.x100)
                    .width(Size.x0125)
                    .fillMaxHeight()
                    .background(viewData.borderColor()),
        )
        // The inner padding sits around the title and moments only, so the accent bar's own
        // vertical padding lines up separately.
        Column(
            modifier =
                Modifier
                    .padding(Spacing.x100)
                    .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = viewData.title(),
                style = viewData.titleStyle.get(AppTheme.size),
            )
            // Each moment carries its own top padding, so the same gap also separates the title
            // from the first moment. An empty list leaves only the title.
            viewData.moments.forEach { moment ->
                HighlightMoment(
                    modifier =
                        Modifier
                            .padding(top = Spacing.x200),
                    data = moment,
                    onMomentClick = onMomentClick,
                )
            }
        }
    }
}

@Composable
internal fun HighlightMoment(modifier: Modifier, data: HighlightMomentViewData, onMomentClick: (String) -> Unit) {
    // Builds one annotated string so the date, divider and optional title wrap as a single
    // paragraph while each part keeps its own span style.
    val text = buildAnnotatedString {
        withStyle(
            data.dateTime.style.get(AppTheme.size).toSpanStyle(),
        ) { append(data.dateTime.text()) }
        withStyle(
            data.dateTimeDivider.style.get(AppTheme.size).toSpanStyle(),
        ) { append(data.dateTimeDivider.text()) }
        // When the title is null, the line shows only the date and the divider.
        data.title?.let {
            withStyle(it.style.get(AppTheme.size).toSpanStyle()) {
                append(it.text())
            }
        }
    }
    // The whole full-width line is the tap target and reports data.momentId to the caller.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().clickableWithBounce { onMomentClick(data.momentId) },
    )
}
