/*
 * Composes an image teaser as a sized box with a cropped image filling it and a column of label,
 * sub-label and title aligned to its bottom start. It is sized by the section type. The box's
 * modifier adds a bouncing click that reports the teaser and the read-history styling. The title
 * is scaled by the section like other teaser titles.
 */
package nl.pellatix.edition.feature.component.teaser.imageteaser

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.teasers.ImageTeaserViewData
import nl.pellatix.edition.feature.component.teaser.applyTeaserFontScaling
import nl.pellatix.edition.feature.component.teaser.toImageTeaserTitleString
import nl.pellatix.edition.feature.component.utils.itemHeight
import nl.pellatix.edition.feature.component.utils.itemWidth
import nl.pellatix.edition.feature.component.utils.toTextAlign
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.BrandTypography
import nl.pellatix.ui.compose.LegacyAppTheme

/**
 * An image teaser: the image fills the teaser, its labels and title laid over its foot in the
 * teaser's alignment. In a preview the image is not loaded. A click reports the teaser.
 */
@Composable
fun ImageTeaserComposeView(
    teaser: ImageTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
    isPreview: Boolean,
) {
    val readHistory = rememberReadHistoryState(teaser.readHistory)
    val colors = LegacyAppTheme.colors
    // A teaser without text gets the alignment from a null value passed to toTextAlign.
    val textAlign = teaser.text?.alignment.toTextAlign()
    // Padding comes before the size, so it lies outside the sized area and outside the click
    // target.
    Box(
        modifier = Modifier
            .padding(horizontal = Spacing.x200, vertical = Spacing.x100)
            .then(
                sectionType.itemWidth?.let { Modifier.width(it).height(sectionType.itemHeight ?: it) }
                    ?: Modifier.fillMaxWidth().aspectRatio(1f)
            )
            .clickableWithBounce { teaserClicked(teaser, onInteraction) }
            .applyReadHistory(readHistory.value),
        contentAlignment = Alignment.BottomStart,
    ) {
        // The "large" image is preferred. Otherwise the first value in the map's iteration order
        // is used.
        val image = teaser.imageUrls?.let { it["large"] ?: it.values.firstOrNull() }
        // In a preview only the text column is drawn, over an empty box.
        if (image != null && !isPreview) {
            ImagePresenter(
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                image = image,
            )
        }
        // The column is emitted after the image, so it is drawn on top. Inside the bottom-start
        // box it sits at the teaser's foot.
        Column(modifier = Modifier.fillMaxWidth().padding(Spacing.x200)) {
            // Blank labels are skipped, so they take no space in the column.
            teaser.text?.labels?.label?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, style = BrandTypography.imageTeaserLabelFontStyle(colors), textAlign = textAlign, modifier = Modifier.fillMaxWidth())
            }
            teaser.text?.labels?.subLabel?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, style = BrandTypography.imageTeaserSublabelFontStyle(colors), textAlign = textAlign, modifier = Modifier.fillMaxWidth())
            }
            // Only the title is scaled for swim lanes. Label and sub-label keep their style size.
            teaser.text?.title?.value?.let {
                Text(
                    text = it.toImageTeaserTitleString(),
                    style = BrandTypography.imageTeaserTitleFontStyle(colors).applyTeaserFontScaling(sectionType),
                    textAlign = textAlign,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
