/*
 * Shows an optional strip above an overview item: a premium label, then an optional label and
 * sub-label text. All three are drawn in the same label color. If none of them is present, nothing
 * is emitted at all. Each text gives accessibility services a lowercased copy of itself as its
 * description.
 */
package nl.pellatix.edition.overview.presentation.blocks.label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import nl.pellatix.edition.overview.presentation.content.OverviewPageTextViewData
import nl.pellatix.edition.ui.components.label.premium.PremiumLabel
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataColor

@Composable
fun OverviewContentItemLabelContent(
    premiumLabelViewData: PremiumLabelViewData,
    viewData: OverviewPageTextViewData,
    labelColor: ViewDataColor,
) {
    // Returning early skips the padded row, so no bottom spacing is left behind when there is
    // nothing to show. If any one of the three is present, the whole row is drawn.
    if (premiumLabelViewData is PremiumLabelViewData.None && viewData.label == null && viewData.subLabel == null) {
        return
    }

    Row(
        modifier = Modifier.padding(bottom = Spacing.x075),
        horizontalArrangement = Arrangement.spacedBy(Spacing.x050),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PremiumLabel(
            viewData = premiumLabelViewData,
            color = labelColor,
        )
        // The nested row keeps label and sub-label spaced as one group after the premium label.
        // There, alignBy lines the two texts up by their first baseline even when their styles
        // differ in size.
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.x050),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            viewData.label?.let { label ->

                val labelText = label.text()
                Text(
                    modifier = Modifier
                        .alignBy(FirstBaseline)
                        .semantics(mergeDescendants = false) {
                            // Screen readers get the lowercased text while the visible text keeps
                            // its casing. With mergeDescendants set to false, this description
                            // stays on this node alone.
                            contentDescription = labelText.lowercase()
                        },
                    text = labelText,
                    style = label.style.get(),
                    color = labelColor()
                )
            }
            viewData.subLabel?.let { subLabel ->
                val subText = subLabel.text()
                Text(
                    modifier = Modifier
                        .alignBy(FirstBaseline)
                        .semantics(mergeDescendants = false) {
                            // This uses the same lowercased description as the label, so both
                            // texts are read out the same way.
                            contentDescription = subText.lowercase()
                        },
                    text = subText,
                    style = subLabel.style.get(),
                    color = labelColor()
                )
            }
        }
    }
}
