/*
 * Maps the premium view data to the inline content that a label's annotated text refers to by id.
 */
package nl.pellatix.edition.ui.components.label

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.em
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.system.colors.invoke

/**
 * The inline content for a text that starts with appendInlineContent("paidBadgeId"): the premium
 * badge when there is one, else nothing.
 */
fun getInlineContentMapForLabels(
    iconModifier: Modifier = Modifier,
    premiumLabelViewData: PremiumLabelViewData,
): Map<String, InlineTextContent> = when (premiumLabelViewData) {
    is PremiumLabelViewData.PremiumLabel.PremiumLabelIcon -> mapOf(
        "paidBadgeId" to InlineTextContent(Placeholder(1.4.em, 1.em, PlaceholderVerticalAlign.Center)) {
            // Drawn inside a placeholder of 1.4 by 1 em of the surrounding font, centred on the
            // line, so the badge scales with the text size. The caller's iconModifier comes before
            // fillMaxSize.
            Icon(
                painter = painterResource(R.drawable.ic_premium_label),
                contentDescription = premiumLabelViewData.contentDescription(),
                modifier = iconModifier.fillMaxSize(),
            )
        },
    )
    // Free content gets an empty map, so no badge is drawn.
    PremiumLabelViewData.None -> emptyMap()
}
