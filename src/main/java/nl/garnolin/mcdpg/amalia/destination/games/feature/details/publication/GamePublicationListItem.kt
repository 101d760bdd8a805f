/*
 * Renders one publication row with a 72dp state icon on the left, a weighted text column in the
 * middle and a state button indicator on the right. The text column holds the name, a state
 * subtitle and a premium label. The same player state drives the icon, the subtitle and the
 * indicator. The single showAsSkeleton flag goes to every child, so the whole row switches to its
 * placeholder look together. A tap anywhere in the row calls onClick.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import io.heap.autocapture.compose.instrumentation.instrumentModifierClickable

import nl.garnolin.mcdpg.amalia.destination.games.common.premium.PremiumLabel
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
internal fun GamePublicationListItem(
    publication: GamePublicationItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
) {
    val theme = LocalThemeData.current.gameItem
    val ctaTheme = LocalThemeData.current.cta
    // The click modifier comes before both padding modifiers, so the 20dp and 15dp insets are part
    // of the tappable area.
    Row(
        modifier = modifier
            .testTag("GamePublicationListItem")
            .instrumentModifierClickable(onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        StateIcon(
            icon = publication.icon,
            playerState = publication.playerState,
            stateImageSize = 36.dp,
            modifier = Modifier
                .size(72.dp)
                .skeleton(isVisible = showAsSkeleton)
        )
        // Weight 1f gives the text column all the width left after the fixed 72dp icon and the
        // wrap-content indicator. A long name therefore wraps and ellipsizes instead of pushing
        // the indicator off the row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A title longer than two lines is cut with an ellipsis, which keeps the row
                // height bounded.
                Text(
                    text = publication.name,
                    modifier = Modifier.skeleton(isVisible = showAsSkeleton),
                    style = theme.textStyles.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(Modifier.size(5.dp))
                StateSubtitle(
                    playerState = publication.playerState,
                    modifier = Modifier.skeleton(isVisible = showAsSkeleton)
                )
                Spacer(Modifier.size(5.dp))
                // PremiumLabel gets the skeleton flag as a parameter rather than a skeleton
                // modifier, and whether it shows is left to isPremium.
                PremiumLabel(
                    premiumLabelRes = theme.premiumLabelRes,
                    isPremium = publication.isPremium,
                    showAsSkeleton = showAsSkeleton
                )
            }
        }
        // The indicator takes its text style from the primary call-to-action theme, not from the
        // game item theme used by the title.
        StateButtonIndicator(
            playerState = publication.playerState,
            textStyle = ctaTheme.primary.textStyle,
            modifier = Modifier.wrapContentWidth(),
            showAsSkeleton = showAsSkeleton
        )
    }
}
