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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.extension.sanitiseMarkDownForSemantics
import nl.pellatix.edition.feature.component.model.TeaserContentViewData
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.feature.component.style.brandBackgroundColor
import nl.pellatix.edition.feature.component.teaser.applyTeaserFontScaling
import nl.pellatix.edition.feature.component.teaser.basic.label.overrideFontFamily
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
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * Draws one horizontal line across the full width at the bottom. A stroke is centred on its y, so
 * with height 100px and thickness 2px, y is 99 and the line covers 98 to 100.
 */
fun DrawScope.drawBottomDivider(thickness: Dp, color: Color) {
    val strokePx = thickness.toPx()
    // Keep the whole stroke inside the bottom edge.
    val y = size.height - (strokePx / 2f)
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = strokePx
    )
}

@Composable
fun DuoTeaserItemBasicTeaser(
    teaser: BasicTeaserViewData,
    sectionType: SectionType,
    onInteraction: (InteractionEvent) -> Unit,
    modifier: Modifier
) {
    // Each lookup takes the first element of its type and ignores any later ones. Null content
    // leaves all four null, so only the container and its paddings remain.
    val readHistory = rememberReadHistoryState(teaser.readHistory)
    val backgroundColor = teaser.decoration.backgroundColor?.invoke()
    val brandedBackgroundColor = backgroundColor.brandBackgroundColor()
    val hasBorder = teaser.teaserBorder is TeaserBorder.Show
    val teaserImageElement =
        teaser.content?.filterIsInstance<TeaserContentViewData.ImageElement>()?.firstOrNull()
    val teaserBasicTeaserLabelElement =
        teaser.content?.filterIsInstance<TeaserContentViewData.LabelElement>()?.firstOrNull()
    val teaserTitleElement =
        teaser.content?.filterIsInstance<TeaserContentViewData.TitleElement>()?.firstOrNull()
    val teaserIntroElement =
        teaser.content?.filterIsInstance<TeaserContentViewData.IntroElement>()?.firstOrNull()

    // Modifier order matters here: click, background, divider and border come before the paddings,
    // so they span the padded area and the whole item is tappable.
    Column(
        modifier = modifier
            .clickableWithBounce(onClick = {
                teaser.teaserClicked(
                    onInteraction = onInteraction
                )
            })
            .applyReadHistory(readHistory.value)
            .conditional(predicate = teaser.hasBackgroundColor) {
                background(brandedBackgroundColor)
            }
            .conditional(predicate = !teaser
                .hasBackgroundColor && AppTheme.dimensions.teaserBottomLineThickness.get() != 0.dp
            ) {
                // These are read outside drawBehind because that lambda runs at draw time, not
                // during composition; the draw step then only uses captured values.
                val thickness = AppTheme.dimensions.teaserBottomLineThickness.get()
                val color = AppTheme.colors.textPrimary
                drawBehind {
                    drawBottomDivider(
                        thickness = thickness,
                        color = color
                    )
                }
            }
            .conditional(predicate = !teaser.hasBackgroundColor && hasBorder) {
                // The cast holds only because hasBorder is part of this predicate, so the Show
                // branch is the only one that reaches it.
                border(
                    width = (teaser.teaserBorder as TeaserBorder.Show).thickness.get(),
                    color = AppTheme.colors.textPrimary
                )
            }
            .padding(bottom = AppTheme.dimensions.duoTeaserItemVerticalBottomPadding.get())
            .conditional(predicate = teaserImageElement != null) {
                padding(top = AppTheme.dimensions.duoTeaserItemVerticalTopPaddingWithImage.get())
            }
            .conditional(predicate = teaserImageElement == null && brandedBackgroundColor != Color.White) {
                padding(top = AppTheme.dimensions.duoTeaserWithBGColorItemVerticalTopPaddingWithoutImage.get())
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        teaserImageElement?.image?.imageSource?.let {
            Box(
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.duoTeaserItemContentImageBottomPadding.get())
                    .padding(horizontal = AppTheme.dimensions.duoTeaserItemContentImageHorizontalPadding.get())
                    .fillMaxWidth()
                    .aspectRatio(AppTheme.dimensions.duoTeaserImageAspectRatio),
                contentAlignment = Alignment.Center
            ) {
                ImagePresenter(
                    modifier = Modifier.fillMaxSize(),
                    imageSource = it
                )

                when (teaser.contentType) {
                    Teaser.ContentType.Default -> Unit
                    // Drawn after ImagePresenter so the play icon sits on top, centred by the Box.
                    Teaser.ContentType.Video -> Image(
                        painter = painterResource(R.drawable.ic_video_teaser_play),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.dimensions.duoTeaserVideoIconSize.get()),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

        // The adjusted colour is used only on a background colour; null lets title and intro fall
        // back to their typography colours.
        val fixedTextColor =
            if (teaser.hasBackgroundColor) {
                AppTheme.colors.textPrimary
                    .fixTextColorWithBackground(brandedBackgroundColor)
            } else {
                null
            }

        (teaserBasicTeaserLabelElement as? TeaserContentViewData.LabelElement.Show)?.let {
            DuoBasicTeaserContentLabelAndSubLabel(
                modifier = Modifier
                    .conditional(predicate = teaserImageElement != null || hasBorder) {
                        padding(top = AppTheme.dimensions.duoTeaserItemTextContentTopPadding.get())
                    }
                    .conditional(predicate = teaser.hasBackgroundColor || hasBorder) {
                        padding(horizontal = AppTheme.dimensions.duoTeaserItemTextContentWithBGColorHorizontalPadding.get())
                    },
                teaserLabelElement = it,
                textAlignment = teaser.decoration.textAlignment?.position,
            )
        }

        teaserTitleElement?.titleText?.toBasicTeaserItemTitleString()?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .conditional(predicate = teaserImageElement != null || teaserBasicTeaserLabelElement != null || hasBorder) {
                        padding(top = AppTheme.dimensions.duoTeaserItemTitleTopPadding.get())
                    }
                    .conditional(predicate = teaser.hasBackgroundColor || hasBorder) {
                        padding(horizontal = AppTheme.dimensions.duoTeaserItemTextContentWithBGColorHorizontalPadding.get())
                    }
                    .semantics { contentDescription = it.text.sanitiseMarkDownForSemantics() },
                text = it,
                textAlign = teaser.decoration.textAlignment?.toTextAlign(),
                color = fixedTextColor
                    ?: LegacyAppTheme.typography.duoBasicTeaser.title.color,
                style = LegacyAppTheme.typography.duoBasicTeaser.title.overrideFontFamily(
                    systemTypographySet = teaserTitleElement.typographySet
                ).applyTeaserFontScaling(sectionType),
                overflow = TextOverflow.Ellipsis,
            )
        }

        teaserIntroElement?.text?.toBasicTeaserItemTitleString()?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .conditional(predicate = teaserImageElement != null || teaserBasicTeaserLabelElement != null || teaserTitleElement != null) {
                        padding(top = AppTheme.dimensions.duoTeaserItemIntroTopPadding.get())
                    }
                    .conditional(predicate = teaser.hasBackgroundColor || hasBorder) {
                        padding(horizontal = AppTheme.dimensions.duoTeaserItemTextContentWithBGColorHorizontalPadding.get())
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
