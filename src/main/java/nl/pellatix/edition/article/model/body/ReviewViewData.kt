/*
 * Describes a review block: an optional title and description, an integer rating, and two drawable
 * resources for filled and empty stars. Its colours default to theme colours, except the border,
 * which takes raw light and dark neutral colours.
 */
package nl.pellatix.edition.article.model.body

import androidx.annotation.DrawableRes
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ThemeColor
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * A review: title, description and a rating in stars.
 */
data class ReviewViewData(
    override val blockId: String,
    val backgroundStyle: BackgroundStyle,
    val title: String?,
    val titleStyle: ResponsiveTextStyle,
    val isTitleUppercase: Boolean,
    val description: String?,
    val descriptionStyle: ResponsiveTextStyle,
    val rating: Int,
    @DrawableRes val star: Int,
    @DrawableRes val emptyStar: Int,
    val colors: ReviewColorViewData,
) : BodyViewData() {

    /**
     * This accessor and the next only return star and emptyStar; the getter annotation keeps the
     * drawable resource check on the accessors.
     */
    @get:DrawableRes
    val ratingStarRes: Int get() = star

    @get:DrawableRes
    val ratingEmptyStarRes: Int get() = emptyStar

    enum class BackgroundStyle { DeMorgen, Humo, HetParool, Simple }

    data class ReviewColorViewData(
        val backgroundColor: ViewDataColor = ThemeColor.BackgroundPrimary,
        val subTitleColor: ViewDataColor = ThemeColor.ForegroundPrimary,
        val ratingBackgroundColor: ViewDataColor = ThemeColor.ForegroundPrimary,
        val ratingNumberColor: ViewDataColor = ThemeColor.BackgroundPrimary,
        val borderColor: ViewDataColor = RawColor(AppLightColors.neutral_600, AppDarkColors.neutral_700),
    ) {
        /**
         * Both star colours come from ratingBackgroundColor, so setting that one colour recolours
         * filled and outlined stars alike.
         */
        val starFilledColor: ViewDataColor get() = ratingBackgroundColor
        val starOutlineColor: ViewDataColor get() = ratingBackgroundColor
    }
}
