/*
 * Renders one clickable basic teaser as a column: an optional image with its label and sublabel
 * overlaid at the bottom, then an optional title and intro. The main composable first asks
 * generateTeaserModifier for the outer modifier, which sets the section-dependent padding, size,
 * aspect ratio and background. It then chains a bounce click that hands onInteraction to
 * teaserClicked. The label's backdrop comes from getBackgroundColor, which picks the brand colour
 * or white from the teaser's border and background flags.
 */
package nl.pellatix.edition.feature.component.teaser.basic.variations

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.TeaserContentViewData
import nl.pellatix.edition.feature.component.model.teasers.BasicTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.feature.component.style.brandBackgroundColor
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentImage
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentLabelAndSubLabel
import nl.pellatix.edition.feature.component.teaser.basic.BasicTeaserContentTitle
import nl.pellatix.edition.feature.component.teaser.basic.label.BasicTeaserBrandTypography
import nl.pellatix.edition.feature.component.teaser.generic.TeaserContentIntro
import nl.pellatix.edition.feature.component.utils.getItemHeight
import nl.pellatix.edition.feature.component.utils.getItemWidth
import nl.pellatix.edition.feature.component.utils.toTextAlign
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.ui.components.system.dimensions.teaserContainerHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.firstLineAndTitlePadding
import nl.pellatix.edition.ui.components.system.dimensions.basicTeaserTitleBottomPaddingWhenBackground
import nl.pellatix.edition.ui.components.system.dimensions.basicTaserImageShiftUpBottomPadding
import nl.pellatix.edition.feature.component.utils.aspectRatio

@Composable
fun BasicTeaserItemViewStyleLabelSublabelAtTheBottomOfImage(
    teaser: BasicTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit
) {

    // Built before the click is added, so clickableWithBounce sits after this padding in the chain
    // and the tap area covers the padded-in content, not the outer padding.
    val modifier = generateTeaserModifier(
        teaser,
        sectionType,
        teaser.trackingViewData?.teaserPosition
    )

    val textAlignment = teaser.decoration.textAlignment

    val clickableModifier = modifier.clickableWithBounce {
        teaser.teaserClicked(onInteraction)
    }

    // Only the first element of each content type is used, and any duplicates are ignored. A null
    // content list makes all four values null, so the column renders nothing inside its click
    // area.
    val contentImageViewData = teaser.content?.filterIsInstance<TeaserContentViewData.ImageElement>()?.firstOrNull()
    val contentLabelLayoutViewData = teaser.content?.filterIsInstance<TeaserContentViewData.LabelElement>()?.firstOrNull()
    val contentTitleViewData = teaser.content?.filterIsInstance<TeaserContentViewData.TitleElement>()?.firstOrNull()
    val contentIntroViewData = teaser.content?.filterIsInstance<TeaserContentViewData.IntroElement>()?.firstOrNull()
    Column(clickableModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // A label without an image still creates the Box, so the label has a slot even when there
        // is no picture.
        if (contentImageViewData != null || contentLabelLayoutViewData != null){
            // BottomCenter pins the label to the Box bottom. The image ends above that point by
            // the shift-up padding, so the label overlaps the image's lower edge by however much
            // of its height exceeds that padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimensions.firstLineAndTitlePadding.get(AppTheme.size)),
                contentAlignment = Alignment.BottomCenter
            ) {
                if (contentImageViewData != null) {
                    BasicTeaserContentImage(Modifier.padding(bottom = AppTheme.dimensions.basicTaserImageShiftUpBottomPadding.get(AppTheme.size)), contentImageViewData, teaser.overlayIcon)
                } else {
                    // Gives the Box a fixed 33dp height when there is no image, so the overlaid
                    // label still has room.
                    Spacer(Modifier.height(33.dp))
                }
                // Only the Show variant draws a label. Any other label subtype leaves just the
                // image or the spacer in the Box.
                if (contentLabelLayoutViewData is TeaserContentViewData.LabelElement.Show) {
                    val size = AppTheme.size
                    // Read once here so the conditional border lambda below does not need to
                    // resolve the colour again.
                    val labelBorderColor = (contentLabelLayoutViewData.border as? TeaserBorder.Show)?.color?.invoke()
                    // Modifier order matters here: the background is drawn first, the border goes
                    // on top of it, and the padding comes last so the text sits inside the border.
                    BasicTeaserContentLabelAndSubLabel(
                        Modifier
                            .background(teaser.teaserBorder.getBackgroundColor(teaser.hasBackgroundColor, teaser.decoration.backgroundColor))
                            .conditional(contentLabelLayoutViewData.border is TeaserBorder.Show) {
                                val labelBorder =
                                    contentLabelLayoutViewData.border as TeaserBorder.Show
                                this.border(
                                    width = labelBorder.thickness.get(size),
                                    color = labelBorderColor!!
                                )
                            }
                            .padding(
                                start = teaser.labelPadding.horizontal.get(AppTheme.size),
                                top = teaser.labelPadding.top.get(AppTheme.size),
                                end = teaser.labelPadding.horizontal.get(AppTheme.size),
                                bottom = teaser.labelPadding.bottom.get(AppTheme.size)
                            ),
                        viewData = contentLabelLayoutViewData,
                        textAlignment = teaser.decoration.textAlignment
                    )
                }
            }
        }
        val titleBottomPaddingWhenBackground = AppTheme.dimensions.basicTeaserTitleBottomPaddingWhenBackground.get(AppTheme.size)
    // The title always gets horizontal Spacing.x200. The extra bottom padding is added only when
    // the teaser has its own background colour.
    val titleModifier = Modifier
            .padding(horizontal = Spacing.x200)
            .conditional(teaser.hasBackgroundColor) {
                this.padding(bottom = titleBottomPaddingWhenBackground)
            }
        if (contentTitleViewData != null) {
            BasicTeaserContentTitle(
                titleModifier,
                contentTitleViewData,
                sectionType,
                textColor = contentTitleViewData.titleColor?.invoke(),
                textAlignment = textAlignment.toTextAlign()
            )
        }
        // With no background colour the intro has no horizontal inset, so it spans the full width
        // while the title above stays inset.
        if (contentIntroViewData != null) {
            TeaserContentIntro(
                modifier = Modifier
                    .padding(bottom = Spacing.x200)
                    .conditional(teaser.hasBackgroundColor) {
                        this.padding(horizontal = Spacing.x200)
                    },
                viewData = contentIntroViewData,
                textColor = contentIntroViewData.textColor?.invoke(),
                textStyles = BasicTeaserBrandTypography.intro,
                textAlignment = textAlignment.toTextAlign())
        }
    }
}

@Composable
fun TeaserBorder.getBackgroundColor(hasBackgroundColor: Boolean, backgroundColor: ViewDataColor?): Color {
    // The brand colour is used only when there is no border and no teaser background. For example,
    // a teaser with TeaserBorder.Show, or with hasBackgroundColor set, always gets a white label
    // backdrop.
    return if (this is TeaserBorder.None && !hasBackgroundColor) brandBackgroundColor(backgroundColor?.invoke()) else Color.White
}

@Composable
fun generateTeaserModifier(
    teaser: BasicTeaserViewData,
    sectionType: SectionType,
    teaserPosition: Int?
): Modifier {
    // DEFAULT sections get Spacing.x200 top and bottom, and every other section type gets
    // Spacing.x125.
    val verticalPadding =
        if (sectionType == SectionType.DEFAULT) Spacing.x200 else Spacing.x125
    // The container-wide horizontal padding applies only in DEFAULT sections. Other section types
    // start from zero on both sides.
    val horizontalPadding =
        if (sectionType == SectionType.DEFAULT) AppTheme.dimensions.teaserContainerHorizontalPadding.get(
            AppTheme.size
        ) else Spacing.x000
    // Only non-DEFAULT sections use the position. A position of 1 or lower, including 0, gets no
    // start padding, while null or 2 and above get x200. For example, position 3 gets x000 + x200
    // at the start.
    val leftPadding = if (sectionType != SectionType.DEFAULT) {
        when {
            // every item except the one at position 1 gets a start padding
            teaserPosition == null || teaserPosition > 1 -> Spacing.x200
            else -> Spacing.x000
        }
    } else {
        Spacing.x000
    }
    val backgroundColor = brandBackgroundColor(teaser.decoration.backgroundColor?.invoke())
    // The two padding calls add up, so the start edge receives horizontalPadding plus leftPadding.
    return Modifier
        .padding(horizontal = horizontalPadding, vertical = verticalPadding)
        .padding(start = leftPadding)
        .let {
            // DEFAULT teasers stretch to the available width. Other section types take a fixed
            // width and height from the section, falling back to x000 when none is defined.
            // fillMaxSize can then only fill those already fixed bounds.
            if (sectionType == SectionType.DEFAULT) {
                it.fillMaxWidth()
            } else {
                it.width(
                    sectionType.getItemWidth() ?: Spacing.x000
                ).height(
                    sectionType.getItemHeight() ?: Spacing.x000
                ).fillMaxSize()
            }
        }
        .conditional(sectionType.aspectRatio != null) {
            this.aspectRatio(sectionType.aspectRatio!!)
        }
        .conditional(teaser.hasBackgroundColor) {
            this.background(backgroundColor)
        }
}
