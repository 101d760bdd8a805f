/*
 * Decides whether the push box shows a link and, if so, how it looks. When isEnabled is false,
 * invoke returns Shown with a resource-based error text, a brand-specific compact style from
 * pushSettingsLinkText, and one light/dark colour pair used for both the text and the icon tint.
 * When isEnabled is true it returns Hidden. The brand is fixed at construction, and nothing else
 * is kept between calls.
 */
package nl.pellatix.edition.push.ui.box

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.notifications.ui.R
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString

class PushBoxLinkViewDataMapper(
    val brand: DpgBrand
) {
    operator fun invoke(isEnabled: Boolean): PushBoxLinkViewState {

        // These are local aliases for the two palette objects, so the light and dark colours below
        // read side by side.
        val lightColors = AppLightColors
        val darkColors = AppDarkColors
        return if (!isEnabled) {
            // The text colour and the icon tint use the same light and dark pair, so they match in
            // both themes. Change them together.
            PushBoxLinkViewState.Shown(
                linkText = StyleableViewDataString(
                    text = ResourceString(
                        resId = R.string.Menu_pushSettings_systemSettings_error
                    ),
                    style = ResponsiveTextStyle(
                        compact = pushSettingsLinkText
                    ),
                    color = RawColor(
                        lightThemeColor = lightColors.alizaranCrimson600,
                        darkThemeColor = darkColors.crimson600
                    )
                ),
                iconTint = RawColor(
                    lightThemeColor = lightColors.alizaranCrimson600,
                    darkThemeColor = darkColors.crimson600
                )
            )
        } else {
            // When isEnabled is true, no link is built and pushSettingsLinkText is never read.
            PushBoxLinkViewState.Hidden
        }
    }

    /**
     * This is a getter, so the style is built fresh on each call with isEnabled false. The when
     * has no else branch, so every DpgBrand value must be listed for the code to compile.
     */
    private val pushSettingsLinkText: TextStyle
        get() = when (brand) {

            DpgBrand.Volkskrant -> TextStyle(
                fontSize = FontSize.x80,
                lineHeight = LineHeight.x140,
                fontFamily = AppFontFamily.VK.benton,
                fontWeight = FontWeight.W400
            )

            DpgBrand.Libelle -> TextStyle(
                fontSize = FontSize.x85,
                lineHeight = LineHeight.x130,
                fontFamily = AppFontFamily.LI.nexa,
                fontWeight = FontWeight.W400
            )

            DpgBrand.Parool -> TextStyle(
                fontSize = FontSize.x80,
                lineHeight = LineHeight.x140,
                fontFamily = AppFontFamily.PR.balto,
                fontWeight = FontWeight.W400
            )

            // DeMorgen takes the lighter W300 weight, as it does for its title style in
            // PushBoxItemViewDataMapper. Every other brand here uses W400.
            DpgBrand.DeMorgen -> TextStyle(
                fontSize = FontSize.x80,
                lineHeight = LineHeight.x140,
                fontFamily = AppFontFamily.DM.museo,
                fontWeight = FontWeight.W300
            )

            DpgBrand.Trouw -> TextStyle(
                fontSize = FontSize.x80,
                lineHeight = LineHeight.x150,
                fontFamily = AppFontFamily.TR.graphik,
                fontWeight = FontWeight.W400
            )

            DpgBrand.Humo -> TextStyle(
                fontSize = FontSize.x80,
                lineHeight = LineHeight.x125,
                fontFamily = AppFontFamily.HM.neue,
                fontWeight = FontWeight.W400
            )

            DpgBrand.Margriet -> TextStyle(
                fontSize = FontSize.x85,
                lineHeight = LineHeight.x130,
                fontFamily = AppFontFamily.MA.cocoGothic,
                fontWeight = FontWeight.W400
            )
        }
}
