/*
 * Renders a header row for a local edition: a title and subtitle stacked on the left and a primary
 * button on the right. Text, colors and styles come from EditionHeaderViewData.Local. Tapping the
 * row and tapping the button both call the same onRefreshClick callback.
 */
package nl.pellatix.edition.feature.edition.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feature.edition.edition.model.EditionHeaderViewData
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun EditionLocalHeader(
    modifier: Modifier = Modifier,
    viewData: EditionHeaderViewData.Local,
    onRefreshClick: () -> Unit,
) {
    // The row's click modifier comes after the padding, so the padded area is clickable as well.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Spacing.x125)
            .padding(horizontal = Spacing.x200)
            .clickableWithBounce(onClick = { onRefreshClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Inside this block, text(), color and style refer to the title's fields. The subtitle is
        // read explicitly through viewData.
        with(viewData.title) {
            // weight(1f) lets the text column take all width the button leaves free, so the button
            // sits at the far end however long the title is.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null title color falls back to textPrimary. The style is resolved for the
                // current AppTheme.size.
                Text(
                    text = text(),
                    modifier = Modifier.padding(bottom = Spacing.x100),
                    color = color?.invoke() ?: AppTheme.colors.textPrimary,
                    style = style.get(AppTheme.size)
                )
                // The subtitle uses the same null-color fallback and size-based style lookup as
                // the title.
                Text(
                    text = viewData.subtitle.text(),
                    color = viewData.subtitle.color?.invoke() ?: AppTheme.colors.textPrimary,
                    style = viewData.subtitle.style.get(AppTheme.size),
                )
            }
        }
        // The button's color and style go to PrimaryButton as they are, without the textPrimary
        // fallback used for the texts.
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .defaultMinSize(minHeight = Size.x0125),
            text = viewData.buttonText.text(),
            textColor = viewData.buttonText.color,
            textStyle = viewData.buttonText.style,
            backgroundColor = viewData.buttonBackgroundColor,
            onClick = { onRefreshClick() },
            contentPadding = PaddingValues(
                all = Size.x100
            )
        )
    }
}
