/*
 * Builds the styled label and sub-label strings for teaser labels. Both builders share getTitle
 * for the text and getLabelStyling for the casing. They differ only in the font style used when
 * the label is not from other media; other-media labels use FromOtherMediaTypography in both. The
 * caller supplies the color, which goes into the result as given.
 */
package nl.pellatix.edition.feature.component.mappers

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.teaser.basic.label.FromOtherMediaTypography
import nl.pellatix.edition.feature.component.teaser.basic.label.getBasicTeaserItemLabelFontStyle
import nl.pellatix.edition.feature.component.teaser.basic.label.basicTeaserItemSubLabelFontStyle
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.text.getWithLeadingSpace
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

class StyleableLabelSubLabelMapper(
    private val brand: DpgBrand,
) {

    fun getLabelStyleableString(
        title: String?,
        isFromOtherMedia: Boolean,
        textColor: ViewDataColor,
        addSpaceToTheEndOfTitle: Boolean,
    ): StyleableViewDataString {
        return StyleableViewDataString(
            text = RawString(
                value = getTitle(title, addSpaceToTheEndOfTitle),
                styling = getLabelStyling(brand, isFromOtherMedia),
            ),
            style = ResponsiveTextStyle(
                compact = if (isFromOtherMedia) {
                    // Other-media labels ignore the brand for both font and casing.
                    FromOtherMediaTypography.basicTeaserItemLabelFontStyle()
                } else {
                    getBasicTeaserItemLabelFontStyle(brand)
                },
            ),
            color = textColor,
        )
    }

    fun getSubLabelStyleableString(
        title: String?,
        isFromOtherMedia: Boolean,
        textColor: ViewDataColor,
        addSpaceToTheEndOfTitle: Boolean,
    ): StyleableViewDataString {
        return StyleableViewDataString(
            text = RawString(
                value = getTitle(title, addSpaceToTheEndOfTitle),
                styling = getLabelStyling(brand, isFromOtherMedia),
            ),
            style = ResponsiveTextStyle(
                compact = if (isFromOtherMedia) {
                    FromOtherMediaTypography.basicTeaserItemLabelFontStyle()
                } else {
                    // This is the only difference from getLabelStyleableString: the brand's
                    // sub-label font is used instead of its label font.
                    basicTeaserItemSubLabelFontStyle(brand)
                },
            ),
            color = textColor,
        )
    }

    fun getTitle(
        title: String?,
        addSpaceToTheEndOfTitle: Boolean,
    ) = when {
        // A null or empty title becomes an empty string and never goes through
        // getWithLeadingSpace, so an absent sub-label adds no whitespace.
        title.isNullOrEmpty() -> title.orEmpty()
        addSpaceToTheEndOfTitle -> title.getWithLeadingSpace()
        else -> title
    }

    /**
     * This brand parameter shadows the constructor property; the builders above pass the property
     * itself.
     */
    fun getLabelStyling(
        brand: DpgBrand,
        isFromOtherMedia: Boolean,
    ) = if (isFromOtherMedia) {
        ViewDataString.StylingOptions.None
    } else {
        // There is no else branch, so a new DpgBrand entry won't compile until its casing is
        // chosen here.
        when (brand) {
            DpgBrand.Volkskrant, DpgBrand.Libelle, DpgBrand.Humo, DpgBrand.Margriet -> ViewDataString.StylingOptions.Uppercase
            DpgBrand.Trouw, DpgBrand.DeMorgen, DpgBrand.Parool -> ViewDataString.StylingOptions.None
        }
    }
}
