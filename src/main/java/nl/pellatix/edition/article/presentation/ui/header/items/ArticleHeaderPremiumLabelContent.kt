package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.label.premium.PremiumLabel
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun ArticleHeaderPremiumLabelContent(
    modifier: Modifier = Modifier,
    viewData: PremiumLabelViewData,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {

        PremiumLabel(viewData = viewData)
        // The Spacing.x100 gap after the label is part of this item, so it counts toward the
        // item's height. A caller that adds its own gap would double it.
        Spacer(Modifier.height(Spacing.x100))
    }
}
