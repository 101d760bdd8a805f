/*
 * Lays out a swim-lane column teaser vertically. ColumnTeaserContent takes the full width at the
 * top, and the optional square image is pushed to the bottom end.
 */
package nl.pellatix.edition.feature.component.teaser.columnteaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImageElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserIntroElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.columnTeaserBottomPadding

/**
 * The column teaser of a swim lane: the text on top and an optional 104dp image at the end below
 * it, as the horizontal view lays them side by side.
 */
@Composable
fun ColumnTeaserVerticalView(
    labelElement: TeaserLabelElement? = null,
    titleElement: TeaserTitleElement? = null,
    introElement: TeaserIntroElement? = null,
    imageElement: TeaserImageElement? = null,
    color: Color? = null,
    labelEnabled: Boolean = true,
    sectionType: SectionType,
    premiumLabelViewData: PremiumLabelViewData,
    textAlign: TextAlign,
) {
    // With SpaceBetween and two children, the text sits at the top and the image at the bottom.
    // Alignment.End puts the image at the end edge, while the full-width text is unaffected.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.End,
    ) {
        // The 16dp end padding keeps the text off the edge. The bottom padding comes from the
        // theme dimensions for the current screen size.
        ColumnTeaserContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimensions.columnTeaserBottomPadding.get(AppTheme.size), end = 16.dp),
            labelElement = labelElement,
            titleElement = titleElement,
            introElement = introElement,
            color = color,
            labelEnabled = labelEnabled,
            sectionType = sectionType,
            premiumLabelViewData = premiumLabelViewData,
            textAlign = textAlign,
        )
        // The image is shown only when the element, its image and its source are all non-null.
        // Otherwise the single text child stays at the top.
        imageElement?.image?.imageSource?.let {
            ImagePresenter(
                modifier = Modifier.size(104.dp),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                image = it,
            )
        }
    }
}
