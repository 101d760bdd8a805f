/*
 * Builds the onboarding welcome screen content for one brand, which is fixed at construction.
 * invoke calls each getter once and packs the results into OnboardingWelcomeViewData. The getters
 * take no input and share only the brand, so their order does not matter and repeated calls make
 * the same choices. Every getter is a when over DpgBrand with no else branch, so a new brand fails
 * to compile until each getter lists it. Libelle gets the fullest layout, with a title, a framed
 * and sized image and three decor images, while only DeMorgen gets a toolbar underline.
 */
package nl.pellatix.edition.ui.onboarding

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LetterSpacing
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString

internal class OnboardingWelcomeViewDataMapper(private val brand: DpgBrand) {

    /**
     * Only the confirm button text is the same for every brand; all other fields come from the
     * brand-specific getters. For DeMorgen this gives no title, a Museo light intro, an unframed
     * image with null size, three None decors and an underline toolbar.
     */
    operator fun invoke(): OnboardingWelcomeViewData =
        OnboardingWelcomeViewData(
            title = getOnboardingWelcomeTitle(),
            intro = getOnboardingWelcomeIntro(),
            image = getOnboardingWelcomeImage(),
            confirmButtonText = ResourceString(R.string.Onboarding_nextstep),
            topDecor = getTopDecor(),
            midDecor = getMidDecor(),
            bottomDecor = getBottomDecor(),
            toolbarDecoration = getToolbarDecoration()
        )

    /**
     * Only Libelle gets a visible headline. Its style sets family, Black weight, size and line
     * height, but no letter spacing, unlike its intro style.
     */
    fun getOnboardingWelcomeTitle(): WelcomeScreenTitle =
            when (brand) {
                DpgBrand.Libelle -> WelcomeScreenTitle.Title(StyleableViewDataString(
                    text = ResourceString(R.string.Onboarding_live_intro_header),
                    style = ResponsiveTextStyle(
                        TextStyle(
                            fontFamily = AppFontFamily.LI.nexa,
                            fontWeight = FontWeight.Black,
                            fontSize = FontSize.x100,
                            lineHeight = LineHeight.x125,
                        )
                    )
                ))

                DpgBrand.Parool,
                DpgBrand.Trouw,
                DpgBrand.Volkskrant,
                DpgBrand.DeMorgen,
                DpgBrand.Humo,
                DpgBrand.Margriet -> WelcomeScreenTitle.None
            }

    /**
     * The intro text is shared by all brands; only its style varies, taken from
     * getOnboardingWelcomeIntroStyle and wrapped in ResponsiveTextStyle.
     */
    fun getOnboardingWelcomeIntro(): StyleableViewDataString =
        StyleableViewDataString(
            text = ResourceString(R.string.Onboarding_live_intro_subline),
            style = ResponsiveTextStyle(getOnboardingWelcomeIntroStyle())
        )

    /**
     * Volkskrant and DeMorgen share weight, size and line height but differ in font family.
     * Libelle is the only brand that sets letter spacing.
     */
    fun getOnboardingWelcomeIntroStyle(): TextStyle =
        when (brand) {
            DpgBrand.Libelle -> TextStyle(
                fontFamily = AppFontFamily.LI.nexa,
                fontWeight = FontWeight.Normal,
                fontSize = FontSize.x100,
                lineHeight = LineHeight.x125,
                letterSpacing = LetterSpacing.x40,
            )
            DpgBrand.Volkskrant -> TextStyle(
                fontFamily = AppFontFamily.VK.capitoliumHead,
                fontWeight = FontWeight.Light,
                fontSize = FontSize.x500,
                lineHeight = LineHeight.x105
            )
            DpgBrand.DeMorgen -> TextStyle(
                fontFamily = AppFontFamily.DM.museo,
                fontWeight = FontWeight.Light,
                fontSize = FontSize.x500,
                lineHeight = LineHeight.x105
            )
            // Trouw, Parool and Margriet get an empty TextStyle, which leaves every attribute
            // unspecified, so nothing here sets font, size or spacing for them.
            DpgBrand.Trouw -> TextStyle()
            DpgBrand.Parool -> TextStyle()
            DpgBrand.Humo -> TextStyle(
                fontFamily = AppFontFamily.HM.neue,
                fontWeight = FontWeight.Normal,
                fontSize = FontSize.x90,
                lineHeight = LineHeight.x140
            )
            DpgBrand.Margriet -> TextStyle()
        }

    /**
     * Every brand shows the same drawable and description. Only Libelle fixes a 123 dp size and a
     * circle frame built from the ellipse drawable.
     */
    fun getOnboardingWelcomeImage(): WelcomeImage =
        when (brand) {
            DpgBrand.Libelle -> WelcomeImage(
                description = ResourceString(R.string.Onboarding_live_intro_image_description),
                res = R.drawable.intro,
                size = ResponsiveDimension(123.dp),
                frame = ImageFrame.Circle(R.drawable.ellipse))
            // These brands pass a null size, so no size is fixed here, and ImageFrame.None selects
            // no frame.
            DpgBrand.Parool,
            DpgBrand.Trouw,
            DpgBrand.Volkskrant,
            DpgBrand.DeMorgen,
            DpgBrand.Humo,
            DpgBrand.Margriet -> WelcomeImage(
                description = ResourceString(R.string.Onboarding_live_intro_image_description),
                res = R.drawable.intro,
                size = null,
                frame = ImageFrame.None
            )
        }

    /**
     * Top, mid and bottom decor follow one rule: Libelle gets one drawable each, and every other
     * brand gets None, so the slot stays empty.
     */
    fun getTopDecor(): WelcomeScreenDecor =
        when (brand) {
            DpgBrand.Libelle -> WelcomeScreenDecor.Image(R.drawable.diamond_stick)
            DpgBrand.Parool,
            DpgBrand.Trouw,
            DpgBrand.Volkskrant,
            DpgBrand.DeMorgen,
            DpgBrand.Humo,
            DpgBrand.Margriet -> WelcomeScreenDecor.None
        }

    fun getMidDecor(): WelcomeScreenDecor =
        when (brand) {
            DpgBrand.Libelle -> WelcomeScreenDecor.Image(R.drawable.hilmar_sign)
            DpgBrand.Parool,
            DpgBrand.Trouw,
            DpgBrand.Volkskrant,
            DpgBrand.DeMorgen,
            DpgBrand.Humo,
            DpgBrand.Margriet -> WelcomeScreenDecor.None
        }

    fun getBottomDecor(): WelcomeScreenDecor =
        when (brand) {
            DpgBrand.Libelle -> WelcomeScreenDecor.Image(R.drawable.pendule)
            DpgBrand.Parool,
            DpgBrand.Trouw,
            DpgBrand.Volkskrant,
            DpgBrand.DeMorgen,
            DpgBrand.Humo,
            DpgBrand.Margriet -> WelcomeScreenDecor.None
        }

    /**
     * Only DeMorgen gets a toolbar underline. Its colour passes the neutral_1000 token from both
     * the light and the dark palette.
     */
    fun getToolbarDecoration(): ToolbarViewData.Decoration =
        when (brand) {
            DpgBrand.DeMorgen -> ToolbarViewData.Decoration.Underline(
                margin = Spacing.x200,
                color = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000),
                thickness = Size.x050
            )
            // Libelle falls under None here, even though it gets decoration in every other getter.
            DpgBrand.Libelle,
            DpgBrand.Parool,
            DpgBrand.Trouw,
            DpgBrand.Volkskrant,
            DpgBrand.Humo,
            DpgBrand.Margriet -> ToolbarViewData.Decoration.None
        }

}
