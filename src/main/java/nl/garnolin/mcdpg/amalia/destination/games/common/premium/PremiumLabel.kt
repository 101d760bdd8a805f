/*
 * Shows a premium badge from a vector drawable only for premium content, with the project's
 * skeleton modifier switched on by showAsSkeleton.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.premium

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton

@Composable
fun PremiumLabel(
    @DrawableRes premiumLabelRes: Int,
    isPremium: Boolean,
    showAsSkeleton: Boolean,
) {
    // When isPremium is false nothing is emitted, so the label takes no space in its parent.
    if (isPremium) {
        // The resource id must point to a vector drawable, and the test tag lets UI tests find the
        // badge.
        Image(
            imageVector = ImageVector.vectorResource(premiumLabelRes),
            contentDescription = "Premium Label",
            modifier =
                Modifier
                    .testTag("PremiumLabel")
                    .skeleton(isVisible = showAsSkeleton),
        )
    }
}
