/*
 * Declares view data for a teaser's image, intro, title and label. Each one is a subclass of one
 * sealed class, so a renderer can switch over them exhaustively. TeaserTypographySet picks the
 * type scale that titles and labels are set in.
 */
package nl.pellatix.edition.feature.component.model

import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.teasers.domain.model.teasers.ImageSize
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImage
import nl.pellatix.edition.teasers.domain.model.teasers.extra.PositionAlignment
import nl.pellatix.edition.ui.components.label.othermedia.FromOtherMediaViewData
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawColor

/**
 * One element of a teaser's content, ready to show.
 */
sealed class TeaserContentViewData {

    /**
     * Image URLs are keyed by ImageSize here; the image, the URL map and the width may each be
     * null.
     */
    data class ImageElement(
        val image: TeaserImage?,
        val imageUrls: Map<ImageSize, String>?,
        val teaserImageWidth: Float?,
        val teaserImageAlignment: PositionAlignment,
    ) : TeaserContentViewData()

    data class IntroElement(
        val text: String,
        val textColor: RawColor?,
        val width: Float?,
    ) : TeaserContentViewData()

    /**
     * The title carries its own type scale, separate from the label's.
     */
    data class TitleElement(
        val title: String,
        val titleColor: RawColor?,
        val typographySet: TeaserTypographySet,
    ) : TeaserContentViewData()

    /**
     * A label is either None or a full Show, so a teaser without a label still has a LabelElement.
     */
    sealed class LabelElement : TeaserContentViewData() {
        data object None : LabelElement()

        /**
         * Carries the styled label and sub-label, whether the sub-label breaks onto its own line,
         * and the other-media label, premium label and border drawn with it.
         */
        data class Show(
            val labelStyleableString: StyleableViewDataString,
            val typographySet: TeaserTypographySet,
            val subLabelStyleableString: StyleableViewDataString,
            val subLabelOnNewLine: Boolean,
            val teaserLabelWidth: Float?,
            val fromOtherMediaViewData: FromOtherMediaViewData,
            val premiumLabelViewData: PremiumLabelViewData,
            val border: TeaserBorder,
        ) : LabelElement()
    }
}

/**
 * The type scale a teaser's title or label is set in; content of another title has its own.
 */
enum class TeaserTypographySet { Default, Large, Small, FromOtherMedia }
