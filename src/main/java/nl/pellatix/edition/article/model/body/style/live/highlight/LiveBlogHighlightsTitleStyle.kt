/*
 * Defines the title text style for each brand's live-blog highlights block and maps an
 * ArticleBrand to its style wrapped in a ResponsiveTextStyle. Every style uses LineHeight.x125 and
 * differs only in size, weight and font family.
 */
package nl.pellatix.edition.article.model.body.style.live.highlight

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * Holds one TextStyle per brand; each is built once, when the object is first used, and the same
 * instance is returned by every call to the mapping below.
 */
object LiveBlogHighlightsTitleStyle {
    val Neutral = TextStyle(
        fontSize = FontSize.x200,
        fontWeight = FontWeight.Light,
        fontFamily = AppFontFamily.Unbranded.roboto,
        lineHeight = LineHeight.x125,
    )

    val DeMorgen = TextStyle(
        fontSize = FontSize.x300,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFontFamily.DM.museo,
        lineHeight = LineHeight.x125,
    )

    val Volkskrant = TextStyle(
        fontSize = FontSize.x200,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFontFamily.VK.benton,
        lineHeight = LineHeight.x125,
    )

    /**
     * Copies Neutral but overrides all four properties that Neutral sets, so today it takes
     * nothing from Neutral; any other property later added to Neutral would carry over into Trouw.
     */
    val Trouw = Neutral.copy(
        fontSize = FontSize.x300,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFontFamily.TR.graphik,
        lineHeight = LineHeight.x125,
    )

    val Libelle = TextStyle(
        fontSize = FontSize.x300,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily.LI.nexa,
        lineHeight = LineHeight.x125,
    )

    /**
     * Margriet, Humo and Parool use the largest size step in this object, FontSize.x400, while
     * Neutral and Volkskrant use x200.
     */
    val Margriet = TextStyle(
        fontSize = FontSize.x400,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily.MA.microbrew,
        lineHeight = LineHeight.x125,
    )

    val Humo = TextStyle(
        fontSize = FontSize.x400,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFontFamily.HM.swiss,
        lineHeight = LineHeight.x125,
    )

    val Parool = TextStyle(
        fontSize = FontSize.x400,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily.PR.balto,
        lineHeight = LineHeight.x125,
    )
}

/**
 * The when has no else branch, so adding an ArticleBrand value stops this from compiling until a
 * style is chosen for it, instead of quietly falling back to Neutral.
 */
fun ArticleBrand.toLiveBlogHighlightsTitleStyle(): ResponsiveTextStyle =
    when (this) {
        ArticleBrand.DeMorgen -> ResponsiveTextStyle(LiveBlogHighlightsTitleStyle.DeMorgen)
        ArticleBrand.Humo -> ResponsiveTextStyle(LiveBlogHighlightsTitleStyle.Humo)
        ArticleBrand.Libelle -> ResponsiveTextStyle(LiveBlogHighlightsTitleStyle.Libelle)
        ArticleBrand.Margriet -> ResponsiveTextStyle(LiveBlogHighlightsTitleStyle.Margriet)
        ArticleBrand.Parool -> ResponsiveTextStyle(LiveBlogHighlightsTitleStyle.Parool)
        ArticleBrand.Trouw -> ResponsiveTextStyle(LiveBlogHighlightsTitleStyle.Trouw)
        ArticleBrand.Volkskrant -> ResponsiveTextStyle(LiveBlogHighlightsTitleStyle.Volkskrant)
        ArticleBrand.Neutral -> ResponsiveTextStyle(LiveBlogHighlightsTitleStyle.Neutral)
    }
