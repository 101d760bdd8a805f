/*
 * Builds Compose TextStyle values for teaser, button and toolbar text. It pairs two font families
 * from AppFontFamily.PR with fixed sp sizes and with colors read from the AppColors argument:
 * quarto for most titles and intros, balto for labels and small text. It implements
 * BrandTypographyBase, replacing defaultFontFamily with balto. Three overrides start from a base
 * style (a super call or defaultTextStyle) and change only some fields with copy, so any field
 * they don't name comes from the base. Every call builds a fresh TextStyle and nothing is cached,
 * so callers must pass the current palette on each call.
 */
package nl.pellatix.ui.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.ui.compose.textstyle.BrandTypographyBase

object BrandTypography: BrandTypographyBase {
    /**
     * The getter reads AppFontFamily.PR.balto on each access. The duoBasic label and sublabel
     * styles use this property rather than naming balto, so changing this override changes those
     * two styles only, not the ones that name balto directly.
     */
    override val defaultFontFamily: FontFamily
        get() = AppFontFamily.PR.balto

    /**
     * Line height equals font size (32sp/32sp), a ratio of 1.0 with no extra leading. Raising
     * fontSize alone would set lines tighter than the text size.
     */
    fun sectionTitleFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Normal,
            fontSize = 32.sp,
            lineHeight = 32.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * Same 1.0 ratio at 28sp and set in italic. The other italic style is the 56sp position text.
     */
    fun listTeaserTitleFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Normal,
            fontSize = 28.sp,
            lineHeight = 28.sp,
            color = appColors.textPrimary,
            fontStyle = FontStyle.Italic
        )
    }

    /**
     * The thumbnail, numbered and urgent item titles all use quarto at 20sp. This one uses Normal
     * weight and a 21sp line, a ratio of 21/20 = 1.05.
     */
    fun listTeaserItemTitleThumbnailFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Normal,
            fontSize = 20.sp,
            lineHeight = 21.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * Light weight with a 22sp line, a ratio of 22/20 = 1.1. duoBasicTeaserItemTitleFontStyle uses
     * the same values.
     */
    fun listTeaserItemTitleNumberedFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Light,
            fontSize = 20.sp,
            lineHeight = 22.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * Same metrics as the numbered title (20sp/22sp). The Black weight is the only difference.
     */
    fun listTeaserItemTitleUrgentFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Black,
            fontSize = 20.sp,
            lineHeight = 22.sp,
            color = appColors.textPrimary
        )
    }

    fun listTeaserItemLabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * Same as the list label except for the color, listTeaserSubLabelColor instead of textPrimary.
     */
    fun listTeaserItemSublabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.listTeaserSubLabelColor
        )
    }

    /**
     * At 56sp/56sp this is the largest size in the object. It is italic like the list teaser
     * title.
     */
    fun listTeaserItemPositionTextFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Normal,
            fontSize = 56.sp,
            lineHeight = 56.sp,
            color = appColors.textPrimary,
            fontStyle = FontStyle.Italic
        )
    }

    /**
     * The label and sublabel functions return identical values. They are separate functions, so
     * editing one does not change the other.
     */
    fun imageTeaserLabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    fun imageTeaserSublabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    fun imageTeaserTitleFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Normal,
            fontSize = 26.sp,
            lineHeight = 26.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * Same values as basicTeaserItemIntroFontStyle and quoteTeaseIntroFontStyle (quarto Light
     * 18sp/18sp). Each must be edited on its own to keep them aligned.
     */
    fun imageTeaserIntroFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Light,
            fontSize = 18.sp,
            lineHeight = 18.sp,
            color = appColors.textPrimary
        )
    }

    fun basicTeaserItemIntroFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Light,
            fontSize = 18.sp,
            lineHeight = 18.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * Column label and sublabel take appColors.colorPrimary, unlike the other labels, which use
     * textPrimary.
     */
    fun columnTeaserLabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.colorPrimary
        )
    }

    fun columnTeaserSublabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.colorPrimary
        )
    }

    /**
     * Keeps the base style's other fields and changes only the family, size and line height. 20.sp
     * * 1.1f scales the value and keeps the sp unit, giving a 22sp line. Weight and color still
     * come from super.
     */
    override fun timelinesTeaserTitle(appColor: AppColors): TextStyle {
        return super.timelinesTeaserTitle(appColor).copy(fontFamily = AppFontFamily.PR.quarto, fontSize = 20.sp, lineHeight = 20.sp * 1.1f)
    }

    /**
     * The only style that reads textPrimaryNoDarkMode. A palette passed in changes this color only
     * through that property.
     */
    fun columnTeaserTitleFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Light,
            fontSize = 26.sp,
            lineHeight = 26.sp,
            color = appColors.textPrimaryNoDarkMode
        )
    }

    fun podcastTeaserLabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    fun podcastTeaserSublabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * The default and square variants return the same 26sp/28sp style. The rectangle variant below
     * is smaller, 20sp/22sp.
     */
    fun podcastTeaserTitleStyleDefault(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Normal,
            fontSize = 26.sp,
            lineHeight = 28.sp,
            color = appColors.textPrimary
        )
    }

    fun podcastTeaserTitleStyleSquare(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Normal,
            fontSize = 26.sp,
            lineHeight = 28.sp,
            color = appColors.textPrimary
        )
    }

    fun podcastTeaserTitleStyleRectangle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Normal,
            fontSize = 20.sp,
            lineHeight = 22.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * At 12sp/12sp this is the smallest size built from literal values here.
     */
    fun podcastTeaserLengthFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * Unlike the other titles, this one uses balto at 16sp/16sp.
     */
    fun balconyTeaserTitleFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 16.sp,
            color = appColors.textPrimary
        )
    }

    fun quoteTeaserLabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    fun quoteTeaserSublabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * quarto Light 26sp/26sp, matching columnTeaserTitleFontStyle in everything but color.
     */
    fun quoteTeaseTitleFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Light,
            fontSize = 26.sp,
            lineHeight = 26.sp,
            color = appColors.textPrimary
        )
    }

    fun quoteTeaseIntroFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Light,
            fontSize = 18.sp,
            lineHeight = 18.sp,
            color = appColors.textPrimary
        )
    }

    fun duoBasicTeaserItemTitleFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = AppFontFamily.PR.quarto,
            fontWeight = FontWeight.Light,
            fontSize = 20.sp,
            lineHeight = 22.sp,
            color = appColors.textPrimary
        )
    }

    /**
     * Takes defaultFontFamily, which currently resolves to balto, so its output matches the balto
     * 14sp labels until that override changes.
     */
    fun duoBasicTeaserItemLabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = defaultFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    fun duoBasicTeaserItemSubLabelFontStyle(appColors: AppColors): TextStyle {
        return TextStyle(
            fontFamily = defaultFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.textPrimary
        )
    }

    /* ____________________ Button font style _________________ */
    fun moreButtonFontStyle(appColors: AppColors): TextStyle {
        // Bold balto at 14sp/14sp, colored with appColors.background. The text therefore shows
        // only on a surface whose color differs from the background color. FontStyle.Normal is set
        // explicitly.
        return TextStyle(
            fontFamily = AppFontFamily.PR.balto,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            color = appColors.background,
            fontStyle = FontStyle.Normal
        )
    }

    /**
     * Replaces family, size, line height, color and weight on the base's publish-time style and
     * keeps its other fields. FontWeight.W400 is the same weight as FontWeight.Normal in Compose.
     */
    override fun timelinesTeaserPublishTime(appColor: AppColors): TextStyle {
        return super.timelinesTeaserPublishTime(appColor).copy(fontFamily = AppFontFamily.PR.balto, fontSize = 13.sp, lineHeight = 13.sp, color = appColor.listTeaserTitleColor, fontWeight = FontWeight.W400)
    }

    /**
     * Starts from defaultTextStyle rather than super.toolbarTitleTextStyle, so only fields from
     * defaultTextStyle survive the copy. Size and line height come from the FontSize and
     * LineHeight tokens instead of literal sp values. W900 is the same weight as FontWeight.Black.
     */
    override fun toolbarTitleTextStyle(appColor: AppColors): TextStyle {
        return defaultTextStyle(appColor).copy(fontFamily = AppFontFamily.PR.quarto, fontWeight = FontWeight.W900, fontSize = FontSize.x450, color = appColor.textPrimary, lineHeight = LineHeight.x115)
    }
}
