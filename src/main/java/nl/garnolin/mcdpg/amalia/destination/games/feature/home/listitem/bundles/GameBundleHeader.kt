/*
 * Draws the header of a bundle section: a title, an optional subtitle and, when a click handler is
 * given, a "see all" link ending in an arrow icon. gameBundleHeaderItem wraps GameBundleHeader in
 * a single lazy-list item so it can sit among the bundle rows. The header takes its width fraction
 * and horizontal padding from the same theme dimensions as the game rows, so the two line up. Its
 * text styles come from the section theme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.common.inline.InlineIconTextFactory
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Adds exactly one list item and passes every argument unchanged to GameBundleHeader.
 */
internal fun LazyListScope.gameBundleHeaderItem(
    title: String,
    subtitle: String,
    onMoreItemsClick: (() -> Unit)?,
    showAsSkeleton: Boolean
) {
    item {
        GameBundleHeader(title, subtitle, onMoreItemsClick, showAsSkeleton)
    }
}

@Suppress("ktlint:standard:max-line-length")
@Composable
fun GameBundleHeader(
    title: String,
    subtitle: String,
    onMoreItemsClick: (() -> Unit)?,
    showAsSkeleton: Boolean
) {
    // LocalThemeData is read once and then split into the section text styles and the bundle
    // dimensions.
    val theme = LocalThemeData.current
    val style = theme.section
    val dimensions = theme.homeGameBundles.dimensions
    // The padding modifiers come after fillMaxWidth, so the horizontal padding falls inside the
    // fractional width. The 20dp on top and 10dp below set the gap to neighbouring items.
    Row(
        modifier = Modifier
            .fillMaxWidth(dimensions.widthFraction)
            .padding(horizontal = dimensions.horizontalPaddingDp.dp)
            .padding(top = 20.dp)
            .padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column whatever width the link leaves free, so a long title
        // wraps instead of pushing the link out of the row. The skeleton modifier covers only this
        // column, not the link.
        Column(
            modifier = Modifier
                .weight(1f)
                .skeleton(isVisible = showAsSkeleton),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = style.textStyles.title
            )
            // An empty subtitle leaves out the second Text entirely, so no blank line is kept for
            // it.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    style = style.textStyles.subtitle
                )
            }
        }
        // The "see all" button is only shown when there is somewhere to navigate to
        if (onMoreItemsClick != null) {
            val textStyle = style.textStyles.moreTextButton
            // The two trailing positional arguments, 30.sp and false, go to the factory as given.
            // The returned text and inlineContent are used together in the Text below.
            val inlineText = InlineIconTextFactory.create(
                text = provideString(StringKey.Destination.Game.SeeAllBundle),
                icon = Icons.Filled.KeyboardArrowRight,
                textColor = textStyle.color,
                30.sp,
                false
            )
            // Because clickable comes before padding, the 10dp start gap is part of the tap area.
            Text(
                text = inlineText.text,
                inlineContent = inlineText.inlineContent,
                modifier = Modifier
                    .testTag("ShortBundleHeaderMoreItemsButton")
                    .clickable(onClick = onMoreItemsClick)
                    .padding(start = 10.dp),
                style = textStyle
            )
        }
    }
}
