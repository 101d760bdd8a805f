/*
 * Renders a live blog teaser as a single lazy-list item. It takes its colours from the group theme
 * looked up for the block's group id, and a tap anywhere on the block sends a Tap interaction. The
 * window width class picks the layout. In compact widths the text and media stack vertically, with
 * the timeline of moments underneath. In all other widths a weighted column holding the text and
 * moments sits beside equally weighted media. The headline above the title shows a pulsing
 * indicator dot next to the optional label and sub-label.
 */
package nl.pellatix.edition.overview.presentation.blocks.liveblog

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import nl.pellatix.edition.list.teaser.ui.timeline.TimelineDot
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemElements
import nl.pellatix.edition.overview.presentation.content.OverviewFeaturedMedia
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.model.OverviewLiveBlogViewData
import nl.pellatix.edition.overview.presentation.screen.LocalGroupThemeMap
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.overview.presentation.screen.getOrDefaultTheme
import nl.pellatix.edition.ui.components.compose.getTextAlign
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

internal fun LazyListScope.overviewLiveBlogBlock(
    viewData: OverviewLiveBlogViewData,
    onInteraction: (OverviewPageInteraction) -> Unit
) {
    // Adds exactly one item, whatever the number of moments. The theme is read inside the item
    // because the composition local is only available during composition.
    item {
        val groupThemeMap = LocalGroupThemeMap.current
        // Looks up the theme for this group id in the map provided by LocalGroupThemeMap.
        val theme = getOrDefaultTheme(
            groupThemeMap,
            viewData.groupId
        )

        // The background and the click handler cover the whole block, so tapping the media or a
        // moment triggers the same Tap interaction built from the content.
        Box(
            modifier = Modifier
                .background(theme.background.invoke())
                .clickableWithBounce {
                    onInteraction(
                        OverviewPageInteraction.Tap(viewData.content.toTapInteraction())
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Only Compact gets the stacked layout. Medium, Expanded and any other width class
            // fall through to the side-by-side layout.
            when (AppTheme.size.width) {
                WindowWidthSizeClass.Compact -> CompactLiveBlogContent(
                    viewData = viewData,
                    theme = theme,
                )

                else -> MediumLiveBlogContent(viewData = viewData, theme = theme)
            }
        }
    }
}

/**
 * Stacked layout: the text and media slots come first, then a fixed gap, then the moments
 * timeline, all with horizontal padding.
 */
@Composable
private fun CompactLiveBlogContent(
    viewData: OverviewLiveBlogViewData,
    theme: OverviewGroupTheme,
) = Column(
    modifier = Modifier
        .background(theme.background.invoke())
        .padding(horizontal = Spacing.x200),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {

    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.x200),
        horizontalAlignment = Alignment.Start
    ) {
        // Passes the content element plus two slots: the live blog text, and media stretched to
        // the full width.
        OverviewContentItemElements(
            viewData.content.contentElement,
            { OverviewLiveBlogText(data = viewData, theme = theme) },
            {
                OverviewFeaturedMedia(
                    Modifier.fillMaxWidth(),
                    viewData.content.contentElement
                )
            }
        )
    }

    Spacer(modifier = Modifier.height(Size.x200))

    LiveBlogMoments(viewData.content.moments, theme)

}

/**
 * Draws one timeline row per moment, then a trailing spacer. With an empty list only the spacer
 * remains.
 */
@Composable
private fun LiveBlogMoments(
    moments: List<OverviewLiveBlogMomentViewData>,
    theme: OverviewGroupTheme
) {
    // isLast is true only for the final index. For 3 moments, index 2 gives 3 == 2 + 1, so only
    // the last row passes false as the second TimelineDot argument.
    moments.forEachIndexed { index, item ->
        val isLast = moments.size == index + 1

        // IntrinsicSize.Min gives the row a bounded height equal to its content's minimum
        // intrinsic height. Children that fill the height then match the text column instead of
        // growing without limit.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(horizontal = Spacing.x150),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // If the theme has no background colour (Color.Unspecified), the app's primary
            // background is used instead, so the dot gets a concrete colour.
            val backgroundColor = theme.background.invoke().takeIf { it != Color.Unspecified }
                ?: AppTheme.colors.backgroundPrimary

            TimelineDot(
                Modifier.padding(end = Spacing.x150),
                !isLast,
                theme.foregroundPrimary.invoke(),
                backgroundColor,
                item.markerShape,
                theme.foregroundSecondary.invoke(),
                null
            )

            Column(
                modifier = Modifier.padding(start = Spacing.x050),
                verticalArrangement = Arrangement.spacedBy(Spacing.x100),
                horizontalAlignment = Alignment.Start
            ) {
                // The date line is drawn only when the moment has a date. Otherwise the title
                // starts at the top of the column.
                item.date?.let {
                    Text(
                        text = it.text(),
                        color = theme.foregroundSecondary.invoke(),
                        style = it.style.get()
                    )
                }
                Text(
                    text = item.title.text(),
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.foregroundPrimary.invoke(),
                    style = item.title.style.get()
                )

                // Add spacing for the next link.
                Spacer(modifier = Modifier.height(Size.x150))
            }
        }
    }

    // Closes the timeline with a gap, even when there are no moments.
    Spacer(modifier = Modifier.height(Size.x100))
}

/**
 * Side-by-side layout. Both slots use weight(1f), which splits the row's width in half between
 * text and media after the spacing.
 */
@Composable
private fun MediumLiveBlogContent(
    viewData: OverviewLiveBlogViewData,
    theme: OverviewGroupTheme
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = Spacing.x300),
    horizontalArrangement = Arrangement.spacedBy(Spacing.x200),
    verticalAlignment = Alignment.Top
) {
    OverviewContentItemElements(
        viewData.content.contentElement,
        {
            // Modifier.weight works here because the lambda is written inside the Row's content
            // and so has RowScope as its receiver.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OverviewLiveBlogText(data = viewData, theme = theme)
                Spacer(modifier = Modifier.height(Size.x150))
                // In this layout the moments sit under the text in the same half-width column, not
                // across the full block width.
                LiveBlogMoments(viewData.content.moments, theme)
            }
        },
        {
            OverviewFeaturedMedia(
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                viewData.content.contentElement
            )
        }
    )
}

/**
 * Label row: a pulsing dot followed by the optional label and sub-label, spaced evenly and centred
 * vertically.
 */
@Composable
private fun OverviewLiveBlogLabelRow(
    data: OverviewLiveBlogViewData,
    theme: OverviewGroupTheme
) = Row(
    modifier = Modifier.padding(bottom = Spacing.x075),
    horizontalArrangement = Arrangement.spacedBy(Spacing.x050),
    verticalAlignment = Alignment.CenterVertically
) {
    // Tertiary themes always take the indicator's dark-theme colour. Every other theme resolves
    // the colour through invoke(). The label text reuses the same colour.
    val dotColor = if (theme is OverviewGroupTheme.Tertiary) {
        data.content.indicatorColor.darkThemeColor
    } else {
        data.content.indicatorColor.invoke()
    }
    BlinkingDot(color = dotColor)
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.x050),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both labels are read out in lowercase by accessibility services.
        data.content.contentElement.text.label?.let {
            val labelText = it.text()
            Text(
                text = labelText,
                modifier = Modifier.semantics {
                    contentDescription = labelText.lowercase()
                },
                color = dotColor,
                style = it.style.get()
            )
        }
        // The sub-label uses the theme's primary foreground colour rather than the indicator
        // colour.
        data.content.contentElement.text.subLabel?.let {
            val labelText = it.text()
            Text(
                text = labelText,
                modifier = Modifier.semantics {
                    contentDescription = labelText.lowercase()
                },
                color = theme.foregroundPrimary.invoke(),
                style = it.style.get()
            )
        }
    }
}

/**
 * Public, so it can be used outside this file. It works within the scope of data.content and
 * stacks the label row above the title.
 */
@Composable
fun OverviewLiveBlogText(
    modifier: Modifier = Modifier,
    data: OverviewLiveBlogViewData,
    theme: OverviewGroupTheme
) = with(data.content) {
    // The same text alignment value drives both the title's TextAlign, through getTextAlign, and
    // the Column's horizontal alignment, so the text and its box line up.
    val textAlign = with(contentElement.text.alignment) { getTextAlign() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = contentElement.text.alignment
    ) {
        OverviewLiveBlogLabelRow(data, theme)
        Text(
            text = contentElement.text.title.text(),
            color = theme.foregroundPrimary.invoke(),
            textAlign = textAlign,
            style = contentElement.text.title.style.get()
        )
    }
}

/**
 * Pulses the dot's opacity for as long as it stays in composition.
 */
@Composable
private fun BlinkingDot(color: Color) {
    // The infinite transition is remembered, so recompositions continue the same animation instead
    // of restarting it.
    val infiniteTransition = rememberInfiniteTransition()
    // Alpha runs from 1 to 0.1 over 1000 ms and then back again, because of Reverse, so a full
    // fade out and in takes 2 seconds.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = .1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse
        )
    )
    // The alpha modifier comes before the background, so the fade applies to the drawn circle.
    Box(
        Modifier
            .size(Size.x100)
            .alpha(alpha = alpha)
            .background(
                color = color,
                shape = CircleShape
            )
    )
}
