/*
 * Renders an article group as HTML text blocks inside a decorated frame. ArticleGroupContent walks
 * the group's content items in order, draws each as HtmlText and inserts spacing or a divider
 * chosen by the item's type. GroupStyledContainer picks one frame composable per BackgroundStyle.
 * The frames differ only in border, side lines, a short top bar, an icon or a background fill.
 * Each frame applies the caller's modifier to its inner Column, and most take their line color
 * from borderColor.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.article.model.body.GroupViewData
import nl.pellatix.edition.article.model.body.GroupViewData.Content
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.html.HtmlText
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.resources

@Composable
fun ArticleGroupContent(
    group: GroupViewData,
    onLinkClick: (String) -> Unit
) {
    // Each container appends its border and drawing after this modifier, so the
    // screen-size-dependent bottom padding lies outside the drawn frame.
    GroupStyledContainer(
        modifier = Modifier
            .padding(bottom = group.spacings.bottomPadding.get(AppTheme.size)),
        groupStyle = group.backgroundStyle
    ) {
        // topPadding is used as is, while bottomPadding above is first resolved for the current
        // screen size.
        Spacer(modifier = Modifier.height(group.spacings.topPadding))
        // Every item is drawn as the same HtmlText; its own style is resolved per screen size and
        // recolored with the group foreground color, so only the spacing below differs by type.
        group.content.forEachIndexed { index, it ->
            HtmlText(
                text = it.html(resources()),
                modifier = Modifier.padding(horizontal = Spacing.x200),
                style = it.style.get(AppTheme.size).copy(color = group.foregroundColor()),
                onLinkClick = { onLinkClick(it) }
            )
            // Only paragraphs use this. With three paragraphs, two paragraphBottomPadding gaps are
            // added between them and none after the last, so groupBottomPadding alone closes the
            // group.
            val isLastItem = index == group.content.lastIndex

            when (it) {
                is Content.SubHeader -> {
                    // A sub-header is followed either by a hairline divider with vertical padding
                    // or by a plain gap, never both.
                    if (group.isSubHeaderDivider) {
                        Divider(
                            modifier = Modifier.padding(vertical = Spacing.x200),
                            thickness = Size.x0125,
                            color = borderColor()
                        )
                    } else {
                        Spacer(modifier = Modifier.height(group.spacings.subHeaderBottomPadding))
                    }
                }
                is Content.ChapterHeader -> {
                    Spacer(modifier = Modifier.height(group.spacings.chapterHeaderBottomPadding))
                }
                is Content.Paragraph -> {
                    // For the last item the spacer gets no height modifier and so takes no space.
                    Spacer(
                        modifier = Modifier.conditional(!isLastItem) {
                            height(group.spacings.paragraphBottomPadding)
                        }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(group.spacings.groupBottomPadding))
    }
}

@Composable
fun GroupLibelleContainer(modifier: Modifier, content: @Composable () -> Unit) {
    // The icon is centred on the top edge and shifted up 6dp so it sits across the top border
    // line.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = modifier.border(Size.x0125, borderColor())
        ) {
            content()
        }
        Image(
            painter = painterResource(R.drawable.article_group_top_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-6).dp)
        )
    }
}

@Composable
fun GroupDeMorgenContainer(modifier: Modifier, content: @Composable () -> Unit) {
    // The color is read during composition because the drawBehind lambda runs in a draw scope and
    // cannot call the composable borderColor.
    val color = borderColor()
    Column(
        modifier = modifier
            .border(Size.x0125, color)
            .drawBehind {
                // This adds a thicker stroke along the left edge on top of the thin border. The
                // stroke is centred on x = 0, so half of it falls outside the bounds.
                drawLine(color, Offset.Zero, Offset(0f, size.height), Spacing.x050.toPx())
            }
    ) {
        content()
    }
}

@Composable
fun GroupHetParoolContainer(modifier: Modifier, content: @Composable () -> Unit) {
    val color = borderColor()
    Column(
        modifier = modifier
            .drawBehind {
                drawLine(color, Offset.Zero, Offset(0f, size.height), Size.x0125.toPx())
            }
    ) {
        // A fixed 50dp accent bar, inset by the horizontal text padding, is placed above the
        // content so it lines up with the text start.
        Divider(
            modifier = Modifier
                .padding(horizontal = Spacing.x200)
                .width(50.dp),
            thickness = Spacing.x075,
            color = AppTheme.colors.foregroundPrimary,
        )
        content()
    }
}

@Composable
fun GroupHumoContainer(modifier: Modifier, content: @Composable () -> Unit) {
    val color = borderColor()
    // The fill uses a light-theme and a dark-theme color, resolved through invoke like
    // borderColor.
    val backgroundColor = RawColor(AppLightColors.turbo100, AppDarkColors.neutral_300)()

    Column(
        modifier = modifier
            .border(Size.x0125, color)
            .drawBehind {
                drawLine(color, Offset.Zero, Offset(0f, size.height), Spacing.x050.toPx())
                // Humo frames both side edges with thick strokes; the right stroke runs along x =
                // size.width.
                drawLine(color, Offset(size.width, 0f), Offset(size.width, size.height), Spacing.x050.toPx())
            }
            .background(backgroundColor)
    ) {
        content()
    }
}

@Composable
fun GroupTrouwContainer(modifier: Modifier, content: @Composable () -> Unit) {
    Column(modifier) {
        // Trouw draws no border, only a 70dp hairline rule above the content.
        Divider(
            modifier = Modifier.width(70.dp),
            thickness = Size.x0125,
            color = AppTheme.colors.foregroundPrimary
        )
        content()
    }
}

@Composable
fun GroupVerticalStartLineContainer(modifier: Modifier, content: @Composable () -> Unit) {
    val color = borderColor()
    Column(
        modifier = modifier
            .drawBehind {
                // This plain left hairline is shared by the Neutral and Margriet styles.
                drawLine(color, Offset.Zero, Offset(0f, size.height), Size.x0125.toPx())
            }
    ) {
        content()
    }
}

@Composable
fun GroupVolkskrantContainer(modifier: Modifier, content: @Composable () -> Unit) {
    Column(
        modifier = modifier.border(Size.x0125, RawColor(AppLightColors.neutral_600, AppDarkColors.neutral_600)())
    ) {
        Divider(
            modifier = Modifier
                .padding(horizontal = Spacing.x200)
                .width(Spacing.x700),
            thickness = Spacing.x075,
            color = AppTheme.colors.foregroundPrimary
        )
        content()
    }
}

@Composable
fun GroupStyledContainer(modifier: Modifier, groupStyle: GroupViewData.BackgroundStyle, content: @Composable () -> Unit) {
    // Each style maps to exactly one frame; Neutral and Margriet share the vertical start line
    // frame.
    when (groupStyle) {
        GroupViewData.BackgroundStyle.Neutral -> GroupVerticalStartLineContainer(modifier) { content() }
        GroupViewData.BackgroundStyle.DeMorgen -> GroupDeMorgenContainer(modifier) { content() }
        GroupViewData.BackgroundStyle.HetParool -> GroupHetParoolContainer(modifier) { content() }
        GroupViewData.BackgroundStyle.Humo -> GroupHumoContainer(modifier) { content() }
        GroupViewData.BackgroundStyle.Libelle -> GroupLibelleContainer(modifier) { content() }
        GroupViewData.BackgroundStyle.Margriet -> GroupVerticalStartLineContainer(modifier) { content() }
        GroupViewData.BackgroundStyle.Trouw -> GroupTrouwContainer(modifier) { content() }
        GroupViewData.BackgroundStyle.Volkskrant -> GroupVolkskrantContainer(modifier) { content() }
    }
}

/**
 * This holds one neutral_1000 value for the light theme and one for the dark theme, and invoke
 * resolves them to a single Color.
 */
@Composable
fun borderColor() : Color = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000)()
