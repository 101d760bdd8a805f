/*
 * Turns the brand colour resource ids held by BrandColors into Compose Color values for one
 * Context. Each property calls ContextCompat.getColor once, when the object is built, so the
 * colours follow that context's resources and theme at that moment, such as its night mode. Later
 * configuration changes are not picked up, so a new instance is needed to see them. Several
 * properties share one resource through aliases in BrandColors and so always hold equal colours.
 */
package nl.pellatix.ui.compose

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat

class AppColors(context: Context) {
    /**
     * ContextCompat.getColor returns a packed ARGB Int, and Color(Int) wraps it without changing
     * it.
     */
    val colorPrimary: Color = Color(ContextCompat.getColor(context, BrandColors.colorPrimaryRes))
    val textPrimary: Color = Color(ContextCompat.getColor(context, BrandColors.colorTextPrimaryRes))
    val textSecondary: Color = Color(ContextCompat.getColor(context, BrandColors.colorTextSecondaryRes))
    val textPrimaryNoDarkMode: Color = Color(ContextCompat.getColor(context, BrandColors.colorTextPrimaryNoDarkModeRes))
    val background: Color = Color(ContextCompat.getColor(context, BrandColors.colorBackgroundRes))
    val sectionDividerColor: Color = Color(ContextCompat.getColor(context, BrandColors.sectionItemDividerColor))
    /**
     * BrandColors sets listTeaserItemDividerColor equal to teaserDividerColor, so this and
     * listTeaserItemDividerColor resolve to the same resource.
     */
    val dividerColor: Color = Color(ContextCompat.getColor(context, BrandColors.teaserDividerColor))
    val listTeaserItemDividerColor: Color = Color(ContextCompat.getColor(context, BrandColors.listTeaserItemDividerColor))
    val paidContentBadgeBackgroundColor: Color = Color(ContextCompat.getColor(context, BrandColors.colorPaidContentBadgeBackgroundRes))
    val colorNumberedListNumberTextColor: Color = Color(ContextCompat.getColor(context, BrandColors.colorNumberedListNumberTextRes))
    /**
     * Traced through BrandColors, this goes loadSpinnerColor to colorPaidContentBadgeBackgroundRes
     * to colorPrimaryRes, so it always equals colorPrimary and paidContentBadgeBackgroundColor.
     */
    val loadSpinnerColor: Color = Color(ContextCompat.getColor(context, BrandColors.loadSpinnerColor))
    /**
     * colorBorderRes aliases sectionItemDividerColor, so this matches sectionDividerColor.
     */
    val teaserBorderColor: Color = Color(ContextCompat.getColor(context, BrandColors.colorBorderRes))
    val podcastTeaserButtonColor: Color = Color(ContextCompat.getColor(context, BrandColors.podcastTeaserButtonColor))
    val sectionTitleTextColor: Color = Color(ContextCompat.getColor(context, BrandColors.sectionTitleTextColor))
    val sectionSubtitleTextColor: Color = Color(ContextCompat.getColor(context, BrandColors.sectionSubtitleTextColor))
    /**
     * The chain goes listTitleTextColor to sectionTitleTextColor to colorNumberedListNumberTextRes
     * to colorTextPrimaryRes, so it resolves the same resource as textPrimary.
     */
    val listTeaserTitleColor: Color = Color(ContextCompat.getColor(context, BrandColors.listTitleTextColor))
    val listTeaserSubLabelColor: Color = Color(ContextCompat.getColor(context, BrandColors.listTeaserSubLabelColor))
    val listTeaserNumberedImageBackgroundColor: Color = Color(ContextCompat.getColor(context, BrandColors.listTeaserNumberedImageBackgroundColor))
    val imageTeaserTextColor: Color = Color(ContextCompat.getColor(context, BrandColors.colorImageTeaserTextRes))
    val balconyTeaserBackgroundColor: Color = Color(ContextCompat.getColor(context, BrandColors.balconyTeaserBackgroundColorRes))
    val toolbarTextColor: Color = Color(ContextCompat.getColor(context, BrandColors.toolbarTextColor))
    val timelineTeaserTimeDotColor: Color = Color(ContextCompat.getColor(context, BrandColors.timelineTeaserTimeDotColor))
}
