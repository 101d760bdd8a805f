/*
 * Maps each brand colour role to an Android colour resource id, which AppColors resolves later
 * against a Context. Many roles reuse another role's id instead of naming a resource, so changing
 * one base id also recolours every role that aliases it.
 */
package nl.pellatix.ui.compose

import androidx.annotation.ColorRes
import nl.pellatix.edition.common.ui.R
import nl.pellatix.ui.compose.colors.BaseBrandColors

object BrandColors : BaseBrandColors() {
    @ColorRes val colorPrimaryRes = R.color.color_primary
    @ColorRes val colorTextPrimaryRes = R.color.neutral_900
    @ColorRes val colorTextSecondaryRes = R.color.neutral_700
    @ColorRes val colorTextPrimaryNoDarkModeRes = R.color.black
    @ColorRes val colorBackgroundRes = R.color.neutral_000
    @ColorRes val teaserDividerColor = R.color.transparent
    /**
     * Object properties are set in declaration order, so any alias must appear below the property
     * it copies. A forward reference would read the uninitialised Int default of 0, which is not a
     * valid resource id.
     */
    @ColorRes val listTeaserItemDividerColor = teaserDividerColor
    @ColorRes val sectionItemDividerColor = R.color.neutral_400
    @ColorRes val colorBorderRes = sectionItemDividerColor
    @ColorRes val colorPaidContentBadgeBackgroundRes = colorPrimaryRes
    @ColorRes val colorNumberedListNumberTextRes = colorTextPrimaryRes
    @ColorRes val colorImageTeaserTextRes = R.color.white
    @ColorRes val podcastTeaserButtonColor = R.color.podcast_teaser_button
    /**
     * This is a two-step alias that ends at colorPrimaryRes.
     */
    @ColorRes val loadSpinnerColor = colorPaidContentBadgeBackgroundRes
    @ColorRes val sectionTitleTextColor = colorNumberedListNumberTextRes
    @ColorRes val listTitleTextColor = sectionTitleTextColor
}
