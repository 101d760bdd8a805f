/*
 * Places a column teaser's text block and an optional square image side by side in a full-size
 * row, with the text first. It passes the text elements, color, label flag and alignment straight
 * on to ColumnTeaserContent. The only thing it adds is the theme's top and bottom padding for the
 * current screen size. When an image is present, it is cropped to a fixed square and pinned to the
 * row's bottom edge.
 */
package nl.pellatix.edition.feature.component.teaser.columnteaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import nl.pellatix.edition.ui.components.system.dimensions.columnTeaserTopPadding
import nl.pellatix.edition.ui.components.system.dimensions.columnTeaserBottomPadding
import androidx.compose.ui.layout.ContentScale

/**
 * labelEnabled defaults to true here, unlike in ColumnTeaserContent, so callers that leave it out
 * get the label shown.
 */
@Composable
fun ColumnTeaserHorizontalView(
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
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because of the weight, the row measures the unweighted image first and gives the text at
        // most the width left over. With fill set to false the text can be narrower than that, so
        // under Arrangement.Start the image then follows the text directly rather than sitting at
        // the far edge.
        ColumnTeaserContent(
            labelElement = labelElement,
            titleElement = titleElement,
            introElement = introElement,
            color = color,
            labelEnabled = labelEnabled,
            sectionType = sectionType,
            premiumLabelViewData = premiumLabelViewData,
            textAlign = textAlign,
            modifier = Modifier
                .padding(
                    top = AppTheme.dimensions.columnTeaserTopPadding.get(AppTheme.size),
                    bottom = AppTheme.dimensions.columnTeaserBottomPadding.get(AppTheme.size)
                )
                .weight(1f, false)
        )

        // Only a null image skips the image; a null imageSource still reaches ImagePresenter,
        // passed on as an empty string.
        imageElement?.image?.let {
            ImagePresenter(
                contentDescription = null,
                contentScale = ContentScale.Crop,
                image = it.imageSource.orEmpty(),
                modifier = Modifier
                    .size(104.dp)
                    .align(Alignment.Bottom)
            )
        }
    }
}
