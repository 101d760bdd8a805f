/*
 * Draws one card-style teaser as a column holding an optional image, label and title, and builds
 * the modifier that sizes, pads, decorates and makes the card clickable. The composable takes the
 * first image, label and title element from the teaser content and renders each one that is
 * present. It picks title padding from the background color, the border and the typography set.
 * `generateTeaserModifier` turns the section type, the teaser's position, its background color and
 * its border setting into one modifier chain. The click handler and the read-history state are
 * attached to that modifier, so they apply to the whole card.
 */
package nl.pellatix.edition.feature.component.teaser.basic.variations

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.TeaserContentViewData.ImageElement
import nl.pellatix.edition.feature.component.model.TeaserContentViewData.LabelElement
import nl.pellatix.edition.feature.component.model.TeaserContentViewData.TitleElement
import nl.pellatix.edition.feature.component.model.TeaserTypographySet
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.feature.component.style.brandBackgroundColor
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentImage
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentLabelAndSubLabel
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentTitle
import nl.pellatix.edition.feature.component.utils.fixTextColorWithBackground
import nl.pellatix.edition.feature.component.utils.toTextAlign
import nl.pellatix.edition.feature.component.utils.containerVerticalPadding
import nl.pellatix.edition.feature.component.utils.itemHeight
import nl.pellatix.edition.feature.component.utils.itemWidth
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.LegacyAppTheme
import nl.pellatix.edition.ui.components.system.dimensions.teaserContainerHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.teaserContainerHorizontalWithBgPadding
import nl.pellatix.edition.ui.components.system.dimensions.teaserBottomLineThickness
import nl.pellatix.edition.ui.components.system.dimensions.basicTeaserColoredHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.basicTeaserColoredBottomPadding
import nl.pellatix.edition.ui.components.system.dimensions.basicTeaserDefaultHorizontalPadding
import nl.pellatix.edition.feature.component.utils.aspectRatio

@Composable
fun BasicTeaserItemViewStyleSpecial(
    teaser: BasicTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit
) {
    // The `.value` of this state is read when building the modifier, so a change in read history
    // recomposes the card.
    val readHistoryStateMap = rememberReadHistoryState(teaser.readHistory)

    // Computed only when the teaser has a background color; it is passed as the fallback color to
    // both label and title, and stays null otherwise.
    val bgColor = if (teaser.hasBackgroundColor) {
        LegacyAppTheme.colors.textPrimary.fixTextColorWithBackground(
            brandBackgroundColor(teaser.decoration.backgroundColor?.invoke())
        )
    } else {
        null
    }

    // Keyed on teaser and onInteraction, so the click lambda is rebuilt only when one of them
    // changes, not on every recomposition.
    val onClickAction = remember(teaser, onInteraction) { { teaserClicked(teaser, onInteraction) } }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = teaser.generateTeaserModifier(sectionType, teaser.trackingViewData?.teaserPosition)
            .clickableWithBounce { onClickAction() }
            .applyReadHistory(readHistoryStateMap.value)
    ) {
        // Each lookup takes the first element of its type. It yields null when content is null or
        // holds no such element, so a duplicate element of one type is never shown.
        val imageContent = teaser.content?.filterIsInstance<ImageElement>()?.firstOrNull()
        val labelContent = teaser.content?.filterIsInstance<LabelElement>()?.firstOrNull()
        val titleContent = teaser.content?.filterIsInstance<TitleElement>()?.firstOrNull()

        if (imageContent != null) {
            BasicTeaserContentImage(Modifier, imageContent, teaser.overlayIcon)
        }
        // Only the Show variant renders a label; any other LabelElement, or a missing one, adds
        // nothing to the column.
        if (labelContent is LabelElement.Show) {
            BasicTeaserContentLabelAndSubLabel(
                Modifier.padding(
                    start = teaser.labelPadding.horizontal.get(AppTheme.size),
                    top = teaser.labelPadding.top.get(AppTheme.size),
                    end = teaser.labelPadding.horizontal.get(AppTheme.size),
                    bottom = teaser.labelPadding.bottom.get(AppTheme.size)
                ),
                bgColor,
                labelContent,
                teaser.decoration.textAlignment,
            )
        }
        // The two conditional paddings below can stack. With a background color, only the colored
        // horizontal and bottom padding apply. Without a background but with a Show border and a
        // non-FromOtherMedia title, both the colored and the default horizontal padding apply.
        // Without a background, without a border and with a FromOtherMedia title, no padding
        // applies.
        if (titleContent != null) {
            val isFromOtherMedia = titleContent.typographySet == TeaserTypographySet.FromOtherMedia
            val horizontalPaddingWithBackgroundColor =
                AppTheme.dimensions.basicTeaserColoredHorizontalPadding.get(AppTheme.size)
            val coloredBottomPadding = AppTheme.dimensions.basicTeaserColoredBottomPadding.get(AppTheme.size)
            val defaultHorizontalPadding = AppTheme.dimensions.basicTeaserDefaultHorizontalPadding.get(AppTheme.size)
            val modifier = Modifier
                .conditional(teaser.hasBackgroundColor || teaser.teaserBorder is TeaserBorder.Show) {
                    padding(
                        start = horizontalPaddingWithBackgroundColor,
                        end = horizontalPaddingWithBackgroundColor,
                        bottom = coloredBottomPadding,
                    )
                }
                .conditional(!isFromOtherMedia && !teaser.hasBackgroundColor) {
                    padding(horizontal = defaultHorizontalPadding)
                }
            BasicTeaserContentTitle(
                modifier = modifier,
                titleContent = titleContent,
                typographySet = sectionType,
                fallBackColor = bgColor,
                textAlignment = teaser.decoration.textAlignment.toTextAlign(),
            )
        }
    }
}

/**
 * Builds the outer card modifier in a fixed order: container padding, extra start padding, size,
 * optional aspect ratio, and then either a background or a border or a bottom line. Padding placed
 * before the background or border keeps that decoration inside the padded area. Padding placed
 * after the decoration only insets the content.
 */
@Composable
fun BasicTeaserViewData.generateTeaserModifier(
    type: SectionType,
    teaserPosition: Int?
) = run {
    // Only DEFAULT sections get container horizontal padding, wider or narrower depending on the
    // background color; every other section type gets 0 dp here.
    val containerHorizontalPadding = if (type == SectionType.DEFAULT) {
        if (hasBackgroundColor) {
            AppTheme.dimensions.teaserContainerHorizontalWithBgPadding.get(AppTheme.size)
        } else {
            AppTheme.dimensions.teaserContainerHorizontalPadding.get(AppTheme.size)
        }
    } else {
        0.dp
    }
    // In non-DEFAULT sections, a teaser gets Spacing.x200 extra start padding unless its position
    // is 1 or lower. For example, position 2 or a null position adds x200, while position 1 adds
    // x000. DEFAULT sections never get it.
    val shouldAddStartPadding =
        type != SectionType.DEFAULT && (teaserPosition == null || teaserPosition > 1)
    val extraStartPadding = if (shouldAddStartPadding) Spacing.x200 else Spacing.x000
    val coloredBottomPadding = AppTheme.dimensions.basicTeaserColoredBottomPadding.get(AppTheme.size)

    Modifier
        .padding(
            horizontal = containerHorizontalPadding,
            vertical = type.containerVerticalPadding
        )
        .padding(start = extraStartPadding)
        .run {
            // In DEFAULT sections only fillMaxWidth is applied. Otherwise the item width and
            // height come from the section type, with 0 dp when either is null, followed by
            // fillMaxSize.
            if (type == SectionType.DEFAULT) fillMaxWidth() else width(type.itemWidth ?: 0.dp)
                .height(type.itemHeight ?: 0.dp)
                .fillMaxSize()
        }
        .run {
            // Applied only when the section type defines an aspect ratio; otherwise the chain is
            // passed through unchanged.
            type.aspectRatio?.let { aspectRatio(it.toFloat()) } ?: this
        }
        .run {
            // A background color replaces any border or bottom line. The extra bottom padding is
            // added only in DEFAULT sections whose bottom line thickness is not zero.
            if (hasBackgroundColor) {
                background(
                    brandBackgroundColor(decoration.backgroundColor?.invoke())
                ).then(
                    Modifier.conditional(
                        type == SectionType.DEFAULT &&
                                AppTheme.dimensions.teaserBottomLineThickness.get(AppTheme.size) != 0.dp
                    ) {
                        padding(bottom = coloredBottomPadding)
                    }
                )
            } else {
                // Same color the Show border uses; it is captured here so the remembered draw
                // lambda can key on it.
                val teaserBorderColor = LegacyAppTheme.colors.textPrimary
                val bottomLineDrawThickness = AppTheme.dimensions.teaserBottomLineThickness.get(AppTheme.size)

                // A Show border takes precedence over the bottom line. The line is drawn only when
                // there is no Show border and the line thickness for this screen size is non-zero.
                when (val border = teaserBorder) {
                    is TeaserBorder.Show -> {
                        border(
                            width = border.thickness.get(AppTheme.size),
                            color = LegacyAppTheme.colors.textPrimary
                        )
                    }

                    else -> {
                        when (bottomLineDrawThickness) {
                            // A zero thickness returns the chain unchanged, so no draw modifier or
                            // bottom padding is added.
                            0.dp -> this

                            else -> {
                                // Draws a line along the bottom edge of the teaser
                                val bottomBorder = remember<DrawScope.() -> Unit>(
                                    bottomLineDrawThickness,
                                    teaserBorderColor
                                ) {
                                    {
                                        // Converted to pixels inside the draw scope, where the
                                        // current density is available.
                                        val strokeWidthPx = bottomLineDrawThickness.toPx()
                                        // The line is centered half a stroke above the bottom so
                                        // the whole stroke stays inside the bounds. For example,
                                        // with a height of 100 px and a stroke of 2 px, y is 99
                                        // and the line covers 98 to 100 px.
                                        val y = size.height - strokeWidthPx / 2
                                        drawLine(
                                            color = teaserBorderColor,
                                            start = Offset(0f, y),
                                            end = Offset(size.width, y),
                                            strokeWidth = strokeWidthPx
                                        )
                                    }
                                }
                                // The bottom padding is applied after drawBehind, so the line is
                                // drawn at the full bottom edge while the content in DEFAULT
                                // sections sits 16 dp above it.
                                drawBehind(bottomBorder)
                                    .run {
                                        if (type == SectionType.DEFAULT) padding(bottom = 16.dp) else this
                                    }
                            }
                        }
                    }
                }
            }
        }
}
