/*
 * Renders one item of a duo teaser as a Compose column. It takes the first image, label, title and
 * intro element from the teaser's content and stacks them in that order, and each one is optional.
 * The column's modifier chain chooses between a filled branded background and, when there is no
 * background colour, a drawn bottom divider and/or a border. The same chain picks the top padding,
 * depending on whether an image is present. A click hands the teaser to the interaction callback
 * through teaserClicked, and read-history state is applied to the whole column. Text colours are
 * corrected against the background only when the teaser has a background colour.
 */
package nl.pellatix.edition.feed.ui.view.teasers.duo.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.TeaserContentViewData
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.feature.component.style.brandBackgroundColor
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentLabelAndSubLabel
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentTitle
import nl.pellatix.edition.feature.component.teaser.generic.toBasicTeaserItemTitleString
import nl.pellatix.edition.feature.component.utils.fixTextColorWithBackground
import nl.pellatix.edition.feature.component.utils.toTextAlign
import nl.pellatix.edition.feature.feed.R
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserImageAspectRatio
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserItemContentImageBottomPadding
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserItemContentImageHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserItemIntroTopPadding
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserItemTextContentTopPadding
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserItemTextContentWithBGColorHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserItemTitleTopPadding
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserItemVerticalBottomPadding
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserItemVerticalTopPaddingWithImage
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserVideoIconSize
import nl.pellatix.edition.ui.components.system.dimensions.duoTeaserWithBGColorItemVerticalTopPaddingWithoutImage
import nl.pellatix.edition.ui.components.system.dimensions.teaserBottomLineThickness
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * Draws a horizontal line across the full width of the draw area at its bottom, converting the Dp
 * thickness to pixels with the scope's density.
 */
fun DrawScope.drawBottomDivider(thickness: Dp, color: Color) {
    val strokePx = thickness.toPx()
    // Keep the whole stroke inside the bottom edge.
    val y = size.height - (strokePx / 2f)
    // A line stroke is centred on its path. For a 2 px stroke in a 100 px tall area, y is 99 and
    // the stroke spans 98 to 100. Drawn at y = 100, half of it would lie outside the area.
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = strokePx
    )
}

/**
 * The modifier has no default, so callers must supply one; it becomes the root of the column's
 * chain, ahead of the click, background and padding modifiers added here.
 */
@Composable
fun DuoTeaserItemBasicTeaser(
    teaser: BasicTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
    modifier: Modifier
) {
    // The remembered state's value is read inside the modifier chain, so a change to it recomposes
    // this item.
    val readHistory = rememberReadHistoryState(teaser.readHistory)
    // backgroundColor is null when the decoration sets none. The branded colour derived from it is
    // used as the fill, as the reference for text colour correction and in the white check for top
    // padding.
    val backgroundColor = teaser.decoration.backgroundColor?.invoke()
    val brandedBackgroundColor = brandBackgroundColor(backgroundColor)
    val hasBorder = teaser.teaserBorder is TeaserBorder.Show
    // Only the first element of each content type is used, and later ones of the same type are
    // ignored. Null content leaves all four null, so the column shows only its padding, divider or
    // border.
    val teaserImageElement =
        teaser.content?.filterIsInstance<TeaserContentViewData.ImageElement>()?.firstOrNull()
    val teaserBasicTeaserLabelElement =
        teaser.content?.filterIsInstance<TeaserContentViewData.LabelElement>()?.firstOrNull()
    val teaserTitleElement =
        teaser.content?.filterIsInstance<TeaserContentViewData.TitleElement>()?.firstOrNull()
    val teaserIntroElement =
        teaser.content?.filterIsInstance<TeaserContentViewData.IntroElement>()?.firstOrNull()

    // Dimensions and colours are read here, during composition: the conditional lambdas below are
    // not composable.
    val bottomLineThickness = AppTheme.dimensions.teaserBottomLineThickness.get()
    val bottomLineColor = AppTheme.colors.textPrimary
    // Null unless the border is TeaserBorder.Show, in which case it holds that border's thickness
    // for the current screen size.
    val borderThickness = (teaser.teaserBorder as? TeaserBorder.Show)?.thickness?.get()
    val textHorizontalPadding = AppTheme.dimensions.duoTeaserItemTextContentWithBGColorHorizontalPadding.get()
    val topPaddingWithImage = AppTheme.dimensions.duoTeaserItemVerticalTopPaddingWithImage.get()
    val topPaddingWithoutImage = AppTheme.dimensions.duoTeaserWithBGColorItemVerticalTopPaddingWithoutImage.get()

    // The order of the chain matters. The click target and the background are applied before any
    // padding, so both cover the padded area. The bottom padding is always added. The two
    // top-padding conditions exclude each other, so at most one top padding applies.
    Column(
        modifier = modifier
            .clickableWithBounce(onClick = {
                teaser.teaserClicked(
                    onInteraction = onInteraction
                )
            })
            .applyReadHistory(readHistory.value)
            .conditional(condition = teaser.hasBackgroundColor) {
                // When this branch applies, the divider and border branches below are skipped,
                // since both require the teaser to have no background colour.
                background(brandedBackgroundColor)
            }
            .conditional(condition = !teaser
                .hasBackgroundColor && bottomLineThickness != 0.dp
            ) {
                // drawBehind runs at draw time, not during composition; the draw step only uses
                // the values read above.
                drawBehind {
                    drawBottomDivider(
                        thickness = bottomLineThickness,
                        color = bottomLineColor
                    )
                }
            }
            .conditional(condition = !teaser.hasBackgroundColor && hasBorder) {
                // borderThickness is set only because hasBorder is part of this condition, so the
                // Show branch is the only one that reaches it.
                border(
                    width = borderThickness!!,
                    color = bottomLineColor
                )
            }
            .padding(bottom = AppTheme.dimensions.duoTeaserItemVerticalBottomPadding.get())
            .conditional(condition = teaserImageElement != null) {
                padding(top = topPaddingWithImage)
            }
            .conditional(condition = teaserImageElement == null && brandedBackgroundColor != Color.White) {
                padding(top = topPaddingWithoutImage)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image box appears only when the first image element has a non-null image source. An
        // image element without a source still counts as present in the padding conditions
        // elsewhere.
        teaserImageElement?.image?.imageSource?.let {
            Box(
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.duoTeaserItemContentImageBottomPadding.get())
                    .padding(horizontal = AppTheme.dimensions.duoTeaserItemContentImageHorizontalPadding.get())
                    .fillMaxWidth()
                    .aspectRatio(AppTheme.dimensions.duoTeaserImageAspectRatio),
                contentAlignment = Alignment.Center
            ) {
                // The image fills the box and is cropped to the theme's duo aspect ratio, so the
                // play icon drawn after it sits on top.
                ImagePresenter(
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    image = it
                )

                // Only Video content gets the play icon, which is centred over the image by the
                // Box's contentAlignment.
                when (teaser.contentType) {
                    Teaser.ContentType.Default -> Unit
                    Teaser.ContentType.Video -> Image(
                        painter = painterResource(R.drawable.ic_video_teaser_play),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.dimensions.duoTeaserVideoIconSize.get()),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

        // Null when there is no background colour. The title then gets no colour override, and the
        // intro falls back to its typography colour.
        val fixedTextColor =
            if (teaser.hasBackgroundColor) {
                AppTheme.colors.textPrimary
                    .fixTextColorWithBackground(brandedBackgroundColor)
            } else {
                null
            }
        val textTopPadding = AppTheme.dimensions.duoTeaserItemTextContentTopPadding.get()
        val titleTopPadding = AppTheme.dimensions.duoTeaserItemTitleTopPadding.get()
        val introTopPadding = AppTheme.dimensions.duoTeaserItemIntroTopPadding.get()

        (teaserBasicTeaserLabelElement as? TeaserContentViewData.LabelElement.Show)?.let {
            BasicTeaserContentLabelAndSubLabel(
                modifier = Modifier
                    .conditional(condition = teaserImageElement != null || hasBorder) {
                        padding(top = textTopPadding)
                    }
                    .conditional(condition = teaser.hasBackgroundColor || hasBorder) {
                        padding(horizontal = textHorizontalPadding)
                    },
                viewData = it,
                textAlignment = teaser.decoration.textAlignment,
            )
        }

        // The basic teaser's title: the duo title style in the title's typography set, scaled for
        // the section.
        teaserTitleElement?.let {
            BasicTeaserContentTitle(
                modifier = Modifier
                    .conditional(condition = teaserImageElement != null || teaserBasicTeaserLabelElement != null || hasBorder) {
                        padding(top = titleTopPadding)
                    }
                    .conditional(condition = teaser.hasBackgroundColor || hasBorder) {
                        padding(horizontal = textHorizontalPadding)
                    },
                titleContent = it,
                typographySet = sectionType,
                textColor = fixedTextColor,
                textAlignment = teaser.decoration.textAlignment.toTextAlign(),
            )
        }

        // The intro is shown only when its text converts to a non-null string. Unlike the label
        // and title, its top-padding check does not consider the border.
        teaserIntroElement?.text?.toBasicTeaserItemTitleString()?.let {
            // No maxLines is passed, so the ellipsis only appears when the text is cut off by the
            // height available to it.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .conditional(condition = teaserImageElement != null || teaserBasicTeaserLabelElement != null || teaserTitleElement != null) {
                        padding(top = introTopPadding)
                    }
                    .conditional(condition = teaser.hasBackgroundColor || hasBorder) {
                        padding(horizontal = textHorizontalPadding)
                    },
                text = it,
                textAlign = teaser.decoration.textAlignment?.toTextAlign(),
                color = fixedTextColor
                    ?: LegacyAppTheme.typography.duoBasicTeaser.intro.color,
                style = LegacyAppTheme.typography.duoBasicTeaser.intro,
                lineHeight = LegacyAppTheme.typography.duoBasicTeaser.intro.lineHeight,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
