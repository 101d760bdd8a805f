/*
 * Lays out a footer row with the publication date text first and a bookmark composable from the
 * caller after it, both centred vertically. The text and its style come from the date view data.
 * The colour, the spacer choice and the bookmark slot come from the caller.
 */
package nl.pellatix.edition.overview.presentation.blocks.elements.footer


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import nl.pellatix.edition.overview.presentation.content.OverviewContentFooterViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.dimensions.Size

@Composable
fun DateFooter(
        modifier: Modifier,
        viewData: OverviewContentFooterViewData.Date,
        color: Color,
        showSpacer: Boolean,
        bookmarkAction: @Composable () -> Unit,
) {
    Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(Size.x100),
            verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
                text = viewData.dateTextStyle.text(),
                modifier = Modifier.clearAndSetSemantics { contentDescription = "" },
                color = color,
                style = viewData.dateTextStyle.style.get(),
        )
        // With the weighted spacer, the bookmark is pushed to the row's end. Without it, the
        // bookmark sits Size.x100 after the date.
        if (showSpacer) {
            Spacer(Modifier.weight(1f))
        }
        // The bookmark slot always comes last in the row, whether or not the spacer is there.
        bookmarkAction()
    }
}
