/*
 * Turns domain push subscriptions into the view state of the push settings screen. invoke drops
 * sections that have no categories and maps each remaining section and category into display
 * strings. It also picks the header, the system-settings link and the enabled flag from where the
 * screen was opened and whether push is authorized. Text styles are built once per mapper from its
 * brand, and two when blocks choose the brand-specific header content and fonts.
 */
package nl.pellatix.edition.push.ui.sections.mappers

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.notifications.ui.R
import nl.pellatix.edition.push.data.model.PushSettingsLocation
import nl.pellatix.edition.push.domain.model.PushSections
import nl.pellatix.edition.push.domain.model.Section
import nl.pellatix.edition.push.ui.sections.model.PermissionSettingLinkViewState
import nl.pellatix.edition.push.ui.sections.model.PushCategory
import nl.pellatix.edition.push.ui.sections.model.PushSection
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewData
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewState
import nl.pellatix.edition.push.ui.sections.model.PushSettingsHeader
import nl.pellatix.edition.push.ui.sections.model.PushSettingsHeaderViewState
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The brand is fixed per instance, so every style and header this mapper produces belongs to that
 * one brand.
 */
class PushSettingsViewDataMapper(private val brand: DpgBrand) {

    /**
     * Base for onboarding headers; getHeaderStyle copies it and overrides the font, size, weight
     * or line height for each brand.
     */
    private val defaultHeaderStyle = TextStyle(
        fontSize = FontSize.x500,
        fontWeight = FontWeight.Light,
        fontFamily = AppFontFamily.Unbranded.roboto,
        lineHeight = LineHeight.x115
    )

    /**
     * Used for section titles, the permission warning and the default text header; the brand's
     * primary font is resolved once, when the mapper is created.
     */
    private val defaultTextStyle = ResponsiveTextStyle(
        TextStyle(
            fontSize = FontSize.x80,
            fontWeight = FontWeight.W300,
            fontFamily = AppFontFamily.primary(brand),
            lineHeight = LineHeight.x100
        )
    )

    /**
     * Larger and heavier than the text style, and used only for the system-settings link title.
     */
    private val defaultTitleStyle = ResponsiveTextStyle(
        TextStyle(
            fontSize = FontSize.x90,
            fontWeight = FontWeight.W600,
            fontFamily = AppFontFamily.primary(brand),
            lineHeight = LineHeight.x100
        )
    )

    /**
     * Always returns Success; nothing here produces another state. Example: opened from Settings
     * with push not authorized gives isSettingsEnabled false, the link shown with its warning, and
     * no header. Opened from OnBoarding, it gives enabled settings, a hidden link and the brand
     * header.
     */
    operator fun invoke(
        subscriptions: PushSections,
        pushSettingsLocation: PushSettingsLocation,
        isPushAuthorized: Boolean
    ): PushSectionsViewState {
        val isSettingsEnabled = isPushScreenEnabled(pushSettingsLocation, isPushAuthorized)
        val permissionSettingLinkViewState = getPermissionSettingLinkViewState(pushSettingsLocation, isPushAuthorized)
        // Empty sections are removed before mapping, so no section title is rendered without
        // toggles under it.
        val filteredSections = subscriptions.sections.filterNot { it.categories.isEmpty() }
        val mappedSections = filteredSections.map { toViewData(it) }

        return PushSectionsViewState.Success(
            PushSectionsViewData(
                sections = mappedSections,
                isPushAuthorized = isPushAuthorized,
                headerViewState = getPermissionSettingHeaderViewState(pushSettingsLocation),
                permissionSettingLinkViewState = permissionSettingLinkViewState,
                isSettingsEnabled = isSettingsEnabled,
            )
        )
    }

    /**
     * A null section title stays null. Category texts are wrapped as raw strings, not resources.
     * The content description joins title and summary with a comma, so a category titled Sport
     * with no summary reads "Sport, ".
     */
    private fun toViewData(section: Section) = PushSection(
        title = getPushSectionTitle(section.title),
        categories = section.categories.map { category ->
            PushCategory(
                id = category.id,
                title = RawString(category.title),
                summary = category.summary?.let { RawString(it) },
                isChecked = category.checked,
                contentDescription = RawString(category.title + ", " + (category.summary ?: "")),
            )
        }
    )

    private fun getPushSectionTitle(text: String?): StyleableViewDataString? {
        return text?.let { StyleableViewDataString(RawString(it), defaultTextStyle) }
    }

    /**
     * Settings and Deeplink show the link to the system notification settings; OnBoarding,
     * Temptation and Edition hide it entirely.
     */
    private fun getPermissionSettingLinkViewState(pushSettingsLocation: PushSettingsLocation, isPushAuthorized: Boolean): PermissionSettingLinkViewState {
        return when (pushSettingsLocation) {
            PushSettingsLocation.Settings,
            PushSettingsLocation.Deeplink -> PermissionSettingLinkViewState.Shown(
                // Only show the warning if NO push permission has been granted
                title = getPermissionSettingLinkTitle(),
                warningText = if (isPushAuthorized) null else getPermissionSettingLinkWarning()
            )

            PushSettingsLocation.OnBoarding,
            PushSettingsLocation.Temptation,
            PushSettingsLocation.Edition -> PermissionSettingLinkViewState.Hidden
        }
    }

    /**
     * Only OnBoarding gets a header; every other location hides it.
     */
    private fun getPermissionSettingHeaderViewState(pushSettingsLocation: PushSettingsLocation): PushSettingsHeaderViewState {
        return when (pushSettingsLocation) {
            PushSettingsLocation.Settings,
            PushSettingsLocation.Deeplink -> PushSettingsHeaderViewState.Hidden
            PushSettingsLocation.OnBoarding -> PushSettingsHeaderViewState.Shown(getPushSettingsHeader(brand))
            PushSettingsLocation.Temptation,
            PushSettingsLocation.Edition -> PushSettingsHeaderViewState.Hidden
        }
    }

    private fun getPermissionSettingLinkTitle(): StyleableViewDataString {
        return StyleableViewDataString(
            ResourceString(R.string.Menu_pushSettings_systemSettings_title),
            defaultTitleStyle
        )
    }

    /**
     * Gives explicit light and dark theme colors, while the link title passes no color.
     */
    private fun getPermissionSettingLinkWarning(): StyleableViewDataString {
        return StyleableViewDataString(
            ResourceString(R.string.Menu_pushSettings_systemSettings_error),
            defaultTextStyle,
            RawColor(
                lightThemeColor = AppLightColors.alizaranCrimson600,
                darkThemeColor = AppDarkColors.crimson600
            )
        )
    }

    /**
     * Libelle gets an image with text, a bold range string and its header style. Humo gets an
     * image with the title string and no text style. Every other brand gets a styled text header.
     */
    private fun getPushSettingsHeader(brand: DpgBrand): PushSettingsHeader {
        return when (brand) {
            DpgBrand.Libelle -> {
                PushSettingsHeader.ImageWithText(
                    ResourceString(R.string.Onboarding_live_pushSettings_title),
                    ResourceString(R.string.Onboarding_live_pushSettings_title_boldRangeString),
                    R.drawable.diamond_stick,
                    getHeaderStyle(brand)
                )
            }
            DpgBrand.Humo -> {
                PushSettingsHeader.Image(
                    R.drawable.humo_onboarding,
                    ResourceString(R.string.Onboarding_live_pushSettings_title),
                )
            }
            else -> {
                PushSettingsHeader.Text(
                    StyleableViewDataString(
                        ResourceString(R.string.Onboarding_live_pushSettings_title),
                        ResponsiveTextStyle(getHeaderStyle(brand))
                    )
                )
            }
        }
    }

    /**
     * The when is an expression with no else, so it must cover every brand, and a new brand needs
     * a branch here. The Humo branch returns the default unchanged, but getPushSettingsHeader
     * never asks for Humo's style.
     */
    private fun getHeaderStyle(brand: DpgBrand): TextStyle {
        return when (brand) {
            DpgBrand.Libelle -> {
                defaultHeaderStyle.copy(
                    fontSize = FontSize.x600,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily.LI.essonnes
                )
            }
            DpgBrand.Humo -> {
                defaultHeaderStyle
            }
            DpgBrand.Volkskrant -> {
                defaultHeaderStyle.copy(
                    fontFamily = AppFontFamily.VK.capitoliumHead
                )
            }
            DpgBrand.DeMorgen -> {
                defaultHeaderStyle.copy(
                    fontFamily = AppFontFamily.DM.museo
                )
            }
            DpgBrand.Trouw -> {
                defaultHeaderStyle.copy(
                    fontFamily = AppFontFamily.TR.graphik
                )
            }
            // Parool raises the size, swaps the font and tightens the line height from x115 to
            // x100.
            DpgBrand.Parool -> {
                defaultHeaderStyle.copy(
                    fontSize = FontSize.x600,
                    fontFamily = AppFontFamily.PR.balto,
                    lineHeight = LineHeight.x100
                )
            }
            // Margriet keeps the default size but loosens the line height from x115 to x125.
            DpgBrand.Margriet -> {
                defaultHeaderStyle.copy(
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily.MA.eckhartText,
                    lineHeight = LineHeight.x125
                )
            }
        }
    }

    /**
     * From Settings or Deeplink the toggles are enabled only when push is authorized; from
     * OnBoarding, Temptation or Edition they are always enabled.
     */
    private fun isPushScreenEnabled(
        pushSettingsLocation: PushSettingsLocation,
        isPushAuthorized: Boolean
    ) = when (pushSettingsLocation) {
        PushSettingsLocation.Settings,
        PushSettingsLocation.Deeplink -> isPushAuthorized
        else -> true
    }
}
