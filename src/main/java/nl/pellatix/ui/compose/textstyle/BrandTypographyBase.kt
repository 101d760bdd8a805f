/*
 * Defines a brand's text styles on top of one default style. That default is TextStyle.Default
 * merged with the primary text colour and the implementer's font family. The other styles either
 * return the default as is or copy it with a fixed size, weight and line height, so implementers
 * supply only the font family and override what differs.
 */
package nl.pellatix.ui.compose.textstyle

import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import nl.pellatix.ui.compose.AppColors

internal interface BrandTypographyBase {

    /**
     * The only member without a default body; each brand must provide it.
     */
    val defaultFontFamily: FontFamily

    @ReadOnlyComposable
    fun defaultTextStyle(
        appColors: AppColors
    ): TextStyle {
        // Values set in the right-hand style take precedence, so the colour and font family
        // replace those of TextStyle.Default.
        return TextStyle.Default + TextStyle(
            color = appColors.textPrimary,
            fontFamily = defaultFontFamily
        )
    }

    @ReadOnlyComposable
    fun sectionSubtitleFontStyle(appColors: AppColors) = defaultTextStyle(appColors)

    @ReadOnlyComposable
    fun listTeaserMoreFontStyle(appColors: AppColors) = defaultTextStyle(appColors)

    @ReadOnlyComposable
    fun moreButtonInTitleFontStyle(appColors: AppColors) = defaultTextStyle(appColors)

    /**
     * 16sp text with 20sp line height, leaving space between wrapped title lines.
     */
    @ReadOnlyComposable
    fun timelinesTeaserTitle(appColor: AppColors): TextStyle =
        defaultTextStyle(appColor).copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 20.sp,
        )

    /**
     * The line height equals the font size, so the publish time takes no extra vertical space.
     */
    @ReadOnlyComposable
    fun timelinesTeaserPublishTime(appColor: AppColors): TextStyle =
        defaultTextStyle(appColor).copy(
            fontSize = 13.sp,
            fontWeight = FontWeight.W300,
            lineHeight = 13.sp,
        )

    @ReadOnlyComposable
    fun timelinesTeaserFooter(appColor: AppColors): TextStyle =
        defaultTextStyle(appColor).copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
            lineHeight = 14.sp
        )

    @ReadOnlyComposable
    fun toolbarTitleTextStyle(appColor: AppColors): TextStyle = defaultTextStyle(appColor)
}
