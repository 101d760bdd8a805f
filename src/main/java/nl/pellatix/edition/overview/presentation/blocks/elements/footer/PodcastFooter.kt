/*
 * Draws a podcast footer: a bordered play button showing a duration label, an optional flexible
 * spacer and a caller-supplied bookmark slot, all in one row. PodcastFooter lays these out and
 * passes the click callback and tint color down to PodcastPlayButton, which uses that one color
 * for the icon and text and a faded copy of it for the border.
 */
package nl.pellatix.edition.overview.presentation.blocks.elements.footer


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import nl.pellatix.edition.feature.overview.R
import nl.pellatix.edition.foundation.ui.components.R as ComponentsR
import nl.pellatix.edition.overview.presentation.content.OverviewContentFooterViewData
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Vertical padding inside the play button; being internal, it can be read elsewhere in the module.
 */
internal val PodcastButtonVerticalPadding = Spacing.x050

@Composable
internal fun PodcastFooter(
    modifier: Modifier,
    viewData: OverviewContentFooterViewData.Podcast,
    showSpacer: Boolean,
    color: Color,
    bookmarkAction: @Composable () -> Unit,
    onPodcastClick: () -> Unit,
    ) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Size.x100),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PodcastPlayButton(
            podcast = viewData,
            color = color,
            onClick = onPodcastClick,
        )
        // When true, the weighted spacer takes all leftover row width and pushes the bookmark slot
        // to the far end; when false, the two items sit side by side with only the Size.x100 gap
        // between them.
        if (showSpacer) {
            Spacer(modifier = Modifier.weight(1f))
        }
        // Caller-provided composable slot, always placed last in the row.
        bookmarkAction()
    }
}

@Composable
internal fun PodcastPlayButton(
    modifier: Modifier = Modifier,
    color: Color,
    podcast: OverviewContentFooterViewData.Podcast,
    onClick: () -> Unit,
) {
    // Modifier order matters: clickable comes first, so the tap area includes the border and
    // padding. The border is applied before padding, so it surrounds the padded content.
    // remember(onClick) keeps the same wrapper lambda until onClick itself changes. The border
    // uses the given color at 20% opacity.
    Box(
        modifier = modifier
            .clickableWithBounce(onClick = remember(onClick) { { onClick() } })
            .border(
                width = Size.x0125,
                color = color.copy(alpha = 0.2f),
                shape = RoundedCornerShape(Size.x650)
            )
            .defaultMinSize(Size.x0125, Size.x0125)
            .padding(
                horizontal = Spacing.x150,
                vertical = PodcastButtonVerticalPadding
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tint matches the label color, and the string resource gives screen readers a
            // description of the play action.
            Icon(
                painter = painterResource(ComponentsR.drawable.ic_play),
                contentDescription = stringResource(R.string.Overview_footer_podcast_play_button),
                modifier = Modifier.size(
                    width = Size.x100,
                    height = Size.x150,
                ),
                tint = color,
            )
            Spacer(Modifier.width(Size.x075))
            // The text and its style both come from durationTextStyle, and the style is resolved
            // through the screensize get extension.
            Text(
                text = podcast.durationTextStyle.text(),
                color = color,
                style = podcast.durationTextStyle.style.get(),
            )
        }
    }
}
