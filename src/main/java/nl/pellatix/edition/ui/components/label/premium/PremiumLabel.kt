/*
 * Draws the premium badge icon at a fixed size, or nothing, depending on the view data.
 */
package nl.pellatix.edition.ui.components.label.premium

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * The premium badge of paid content, in the given colour; nothing for free content.
 */
@Composable
fun PremiumLabel(
    viewData: PremiumLabelViewData,
    modifier: Modifier = Modifier,
    color: ViewDataColor? = null,
) {
    // An exhaustive when over the sealed type, so a new kind of PremiumLabelViewData must be
    // handled here before this compiles.
    when (viewData) {
        is PremiumLabelViewData.PremiumLabel.PremiumLabelIcon -> Icon(
            painter = painterResource(R.drawable.ic_premium_label),
            contentDescription = viewData.contentDescription(),
            modifier = modifier.size(Size.x200),
            tint = color?.invoke() ?: Color.Unspecified,
        )
        // Free content emits nothing, so the label takes no space at all.
        PremiumLabelViewData.None -> Unit
    }
}
