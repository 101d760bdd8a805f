/*
 * Builds the view data for the onboarding login intro screen: header, subheader, logo, skip and
 * confirm buttons and a list of four benefits. The text styles and the logo tint are computed
 * properties that switch on the brand passed to the constructor, so each mapper instance yields
 * one brand's styling. The header, subheader and image are built once at construction, while
 * invoke assembles a fresh OnboardingLoginInformationViewData on every call from those values plus
 * the skip, spinner and standalone flags. Every `when` over the brand lists all brands with no
 * else branch, so adding a brand forces new branches here.
 */
package nl.pellatix.edition.ui.onboarding

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import nl.pellatix.common.DpgBrand
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.R
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

internal class OnboardingLoginInformationViewDataMapper(private val brand: DpgBrand) {

    /**
     * A stored val, so imageTint, including its dark mode check, is evaluated only once when the
     * mapper is created; a later theme change does not update the tint until a new mapper is
     * built.
     */
    val image = LoginImage(
        ResourceString(R.string.Onboarding_live_intro_logo),
        R.drawable.logo_medium,
        imageTint
    )

    /**
     * Only the compact style is given, so the header uses headerTextStyle whatever the window
     * size.
     */
    val header = StyleableViewDataString(
        ResourceString(R.string.Onboarding_loginintro_mainheader),
        ResponsiveTextStyle(compact = headerTextStyle)
    )

    val subHeader = StyleableViewDataString(
        ResourceString(R.string.Onboarding_loginintro_subheader),
        ResponsiveTextStyle(compact = subHeaderTextStyle)
    )

    /**
     * A plain method, not an operator, so callers must call invoke by name; the skip button, the
     * confirm button and the toolbar are the only parts that vary between calls.
     */
    fun invoke(
        hideSkipButton: Boolean,
        showSpinner: Boolean,
        isStandalone: Boolean
    ): OnboardingLoginInformationViewData {
        return OnboardingLoginInformationViewData(
            header = header,
            subHeader = subHeader,
            image = image,
            skipLoginButton = getSkipButtonState(hideSkipButton),
            benefits = loginBenefits,
            confirmButton = getConfirmButtonViewData(showSpinner),
            showToolbar = isStandalone
        )
    }

    /**
     * The button is disabled while the spinner shows: showSpinner true gives isEnabled false, and
     * false gives true.
     */
    fun getConfirmButtonViewData(showSpinner: Boolean): ConfirmButtonViewData {
        return ConfirmButtonViewData(
            text = ResourceString(R.string.Onboarding_nextstep),
            isEnabled = !showSpinner
        )
    }

    /**
     * Hidden carries no text; only the Shown state holds the skip label, which is rendered in
     * uppercase.
     */
    fun getSkipButtonState(hideSkipButton: Boolean): SkipButtonViewState {
        return if (hideSkipButton) {
            SkipButtonViewState.Hidden
        } else {
            SkipButtonViewState.Shown(
                text = ResourceString(
                    resId = R.string.Paywall_registration_skip,
                    styling = ViewDataString.StylingOptions.Uppercase
                )
            )
        }
    }

    /**
     * Built anew on each access; font size and line height are the same for every brand, and only
     * weight and family depend on the brand.
     */
    val headerTextStyle: TextStyle
        get() = TextStyle(
            fontSize = FontSize.x600,
            fontWeight = when (brand) {
                DpgBrand.Volkskrant, DpgBrand.Margriet, DpgBrand.Libelle, DpgBrand.Humo -> FontWeight.Bold
                DpgBrand.Trouw, DpgBrand.Parool -> FontWeight.Black
                DpgBrand.DeMorgen -> FontWeight.Light
            },
            fontFamily = when (brand) {
                DpgBrand.Volkskrant -> AppFontFamily.VK.capitoliumHead
                DpgBrand.Trouw -> AppFontFamily.TR.publicoHead
                DpgBrand.Parool -> AppFontFamily.PR.quarto
                DpgBrand.Margriet -> AppFontFamily.MA.eckhartText
                DpgBrand.Libelle -> AppFontFamily.LI.essonnes
                DpgBrand.Humo -> AppFontFamily.HM.brioni
                DpgBrand.DeMorgen -> AppFontFamily.DM.museo
            },
            lineHeight = LineHeight.x115
        )

    /**
     * Same pattern as the header but one size step smaller; the weight mapping differs, for
     * example Humo is bold in the header but light here.
     */
    val subHeaderTextStyle: TextStyle
        get() = TextStyle(
            fontSize = FontSize.x400,
            fontWeight = when (brand) {
                DpgBrand.Volkskrant, DpgBrand.Margriet, DpgBrand.Libelle -> FontWeight.Normal
                DpgBrand.Trouw, DpgBrand.Parool, DpgBrand.Humo -> FontWeight.Light
                DpgBrand.DeMorgen -> FontWeight.Bold
            },
            fontFamily = when (brand) {
                DpgBrand.Volkskrant -> AppFontFamily.VK.capitoliumHead
                DpgBrand.Trouw -> AppFontFamily.TR.graphik
                DpgBrand.Parool -> AppFontFamily.PR.balto
                DpgBrand.Margriet -> AppFontFamily.MA.eckhartText
                DpgBrand.Libelle -> AppFontFamily.LI.nexa
                DpgBrand.Humo -> AppFontFamily.HM.brioni
                DpgBrand.DeMorgen -> AppFontFamily.DM.publicoText
            },
            lineHeight = LineHeight.x115
        )

    /**
     * All four benefit rows share this style, which takes the brand's primary font instead of a
     * per-brand switch.
     */
    val benefitTextStyle: ResponsiveTextStyle
        get() = ResponsiveTextStyle(
            compact = TextStyle(
                fontSize = FontSize.x90,
                fontFamily = AppFontFamily.primary(brand),
                lineHeight = LineHeight.x165
            )
        )

    /**
     * A null result means the logo is drawn without a tint.
     */
    val imageTint: RawColor?
        get() = when (brand) {
            DpgBrand.Volkskrant,
            DpgBrand.Parool -> {
                defaultTint
            }
            // These two brands are tinted only in dark mode: in light mode the result is null, so
            // the logo keeps its own colors.
            DpgBrand.Trouw,
            DpgBrand.DeMorgen -> if (isDarkModeEnabled()) {
                defaultTint
            } else {
                null
            }
            DpgBrand.Humo,
            DpgBrand.Libelle,
            DpgBrand.Margriet -> null
        }

    /**
     * Holds both a light and a dark theme color, so the tint can be chosen by theme where it is
     * drawn.
     */
    val defaultTint
        get() = RawColor(
            lightThemeColor = AppLightColors.neutral_1000,
            darkThemeColor = AppDarkColors.neutral_1000
        )

    /**
     * The order of this list is the order in which the four benefit rows are shown.
     */
    val loginBenefits
        get() = listOf(
            BenefitViewData(
                text = StyleableViewDataString(
                    ResourceString(R.string.Onboarding_loginintro_features),
                    benefitTextStyle
                ),
                image = R.drawable.ic_benefits_features
            ),
            BenefitViewData(
                text = StyleableViewDataString(
                    ResourceString(R.string.Onboarding_loginintro_oneaccount),
                    benefitTextStyle
                ),
                image = R.drawable.ic_benefits_all_brands
            ),
            BenefitViewData(
                text = StyleableViewDataString(
                    ResourceString(R.string.Onboarding_loginintro_manageyourdata),
                    benefitTextStyle
                ),
                image = R.drawable.ic_benefits_my_account
            ),
            BenefitViewData(
                text = StyleableViewDataString(
                    ResourceString(R.string.Onboarding_loginintro_unlimitedarticles),
                    benefitTextStyle
                ),
                image = R.drawable.ic_benefits_unlimited_articles
            )
        )
}
