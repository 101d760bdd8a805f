/*
 * Turns the paper loading state, the paywall state and the selected edition toggle into the screen
 * state that the edition screen renders. Each mapper instance is bound to one brand, which picks
 * fonts and header button colors through the extension functions at the bottom. Loading, error and
 * local-paper states are mapped without looking at the paywall. Live papers become either a
 * blocking paywall or the live content, with its header and an optional toggle.
 */
package nl.pellatix.edition.feature.edition.edition.mapper

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.edition.model.EditionHeaderViewData
import nl.pellatix.edition.feature.edition.edition.model.EditionScreenViewState
import nl.pellatix.edition.feature.edition.edition.stringValueOf
import nl.pellatix.edition.feature.edition.shared.PapersViewState
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.toggle.RoundedCornersToggleViewData
import nl.pellatix.edition.ui.components.toggle.ToggleSelection
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString
import nl.pellatix.ui.utils.toViewData

class EditionViewDataMapper(
    private val brand: DpgBrand,
) {

    /**
     * Chooses the screen state from the paper state first and only then, for live papers, from the
     * paywall. For example, LivePapers with PayWallState.Available gives BlockingPayWall even
     * though paper data is present, while LocalPapers gives content whatever the paywall state is.
     */
    operator fun invoke(
        payWallState: PayWallState,
        viewState: PapersViewState,
        toggleSelection: EditionToggleSelection,
    ): EditionScreenViewState {
        // Loading keeps the toggle selection so it is carried through while papers load, and
        // errors are converted to view data. The local header builds its title, subtitle and
        // button from the classicPaper errorView string resources, and copies classicPaperId from
        // the paper view data.
        return when (viewState) {
            is PapersViewState.Loading -> EditionScreenViewState.Loading(toggleSelection)
            is PapersViewState.Error -> EditionScreenViewState.Error(viewState.error.toViewData())
            is PapersViewState.Content.LocalPapers -> EditionScreenViewState.Content.LocalScreenViewData(
                headerViewData = EditionHeaderViewData.Local(
                    title = StyleableViewDataString(
                        text = stringValueOf(R.string.PaperLandingPage_classicPaper_errorView_title),
                        style = brand.toLocalHeaderTitleTextStyle(),
                        color = RawColor(
                            lightThemeColor = AppLightColors.neutral_1000,
                            darkThemeColor = AppDarkColors.neutral_1000,
                        )
                    ),
                    subtitle = StyleableViewDataString(
                        text = stringValueOf(R.string.PaperLandingPage_classicPaper_errorView_subtitle),
                        style = brand.toLocalHeaderSubtitleTextStyle(),
                        color = RawColor(
                            lightThemeColor = AppLightColors.neutral_1000,
                            darkThemeColor = AppDarkColors.neutral_1000,
                        )
                    ),
                    buttonText = StyleableViewDataString(
                        text = stringValueOf(R.string.PaperLandingPage_classicPaper_errorView_buttonTitle),
                        style = brand.toButtonTextStyle(),
                        color = brand.toHeaderButtonTextColor(),
                    ),
                    buttonBackgroundColor = brand.toHeaderButtonBackgroundColor(),
                    classicPaperId = viewState.paperViewData.classicPaperId,
                ),
                paperViewData = viewState.paperViewData,
                noConnexionErrorViewData = PapersViewState.noConnexionErrorViewData,
            )
            is PapersViewState.Content.LivePapers -> {
                // Both branches are listed with no else, so this when expression stops compiling
                // until any new PayWallState subtype is handled here.
                when (payWallState) {
                    is PayWallState.Available -> {
                        // The whole paywall state is kept in the screen state. No paper data or
                        // header data goes with it.
                        EditionScreenViewState.BlockingPayWall(payWallState)
                    }
                    is PayWallState.None -> {
                        // The live header uppercases the archive button title and gets a toggle
                        // only when toggleViewData returns one. The toggle selection is also
                        // stored on the content itself.
                        EditionScreenViewState.Content.LiveScreenViewData(
                            headerViewData = EditionHeaderViewData.Live(
                                datePickerButtonText = stringValueOf(
                                    resId = R.string.PaperLandingPage_archiveButton_title,
                                    styling = ViewDataString.StylingOptions.Uppercase,
                                ),
                                datePickerButtonTextStyle = datePickerTextStyle,
                                toggleViewData = toggleViewData(toggleSelection),
                            ),
                            paperViewData = viewState.paperViewData,
                            editionToggleSelection = toggleSelection,
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null for DigitalOnly, so no toggle is built. Any other selection gets a two-option
     * toggle with the classic label first and the digital label second, both uppercased.
     */
    private fun toggleViewData(toggleSelection: EditionToggleSelection): RoundedCornersToggleViewData? {
        return when (toggleSelection) {
            EditionToggleSelection.DigitalOnly -> null
            else -> {
                RoundedCornersToggleViewData(
                    selectionViewData = StyleableViewDataString(
                        text = stringValueOf(
                            resId = R.string.PaperLandingPage_classicPaper_toggle_title,
                            styling = ViewDataString.StylingOptions.Uppercase,
                        ),
                        style = toggleTextStyle,
                    ) to StyleableViewDataString(
                        text = stringValueOf(
                            resId = R.string.PaperLandingPage_digitalPaper_toggle_title,
                            styling = ViewDataString.StylingOptions.Uppercase,
                        ),
                        style = toggleTextStyle,
                    ),
                    selection = when (toggleSelection) {
                        // Classic selects the first option. Every other value that reaches this
                        // point, which cannot be DigitalOnly, selects the second, digital option.
                        EditionToggleSelection.Classic -> ToggleSelection.First
                        else -> ToggleSelection.Second
                    }
                )
            }
        }
    }
}

/**
 * This is a top-level value, so it is the same for all brands: unbranded Roboto at size x75,
 * weight W400 and centered, used for the date picker button text.
 */
val datePickerTextStyle: ResponsiveTextStyle = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.Unbranded.roboto,
        fontSize = FontSize.x75,
        fontWeight = FontWeight.W400,
        lineHeight = LineHeight.x100,
        textAlign = TextAlign.Center,
    )
)

/**
 * Same family, size and line height as the date picker style, but bold W700 and with no text
 * alignment set. It is applied to both toggle labels.
 */
val toggleTextStyle: ResponsiveTextStyle = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.Unbranded.roboto,
        fontSize = FontSize.x75,
        fontWeight = FontWeight.W700,
        lineHeight = LineHeight.x100,
    )
)


/**
 * Only one brand gets a background color, neutral_1000 in both themes, and every other brand
 * returns null. The when has no else, so adding a brand value means choosing a color here before
 * it compiles.
 */
fun DpgBrand.toHeaderButtonBackgroundColor(): ViewDataColor? {
    return when (this) {
        DpgBrand.Trouw,
        DpgBrand.Parool,
        DpgBrand.DeMorgen,
        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet,
        -> null
        DpgBrand.Volkskrant -> RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000)
    }
}

fun DpgBrand.toHeaderButtonTextColor(): ViewDataColor? {
    return when (this) {
        // These three brands pass only a light theme color. The other four give neutral_100 for
        // both the light and dark themes.
        DpgBrand.Trouw,
        DpgBrand.Parool,
        DpgBrand.DeMorgen,
        -> RawColor(AppLightColors.neutral_100)
        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet,
        DpgBrand.Volkskrant,
        -> RawColor(AppLightColors.neutral_100, AppDarkColors.neutral_100)
    }
}

/**
 * The title and subtitle styles share the brand's primary font, size x80 and line height x125.
 * They differ only in weight, W700 for the title against W400 for the subtitle.
 */
fun DpgBrand.toLocalHeaderTitleTextStyle() = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.primary(this),
        fontSize = FontSize.x80,
        fontWeight = FontWeight.W700,
        lineHeight = LineHeight.x125,
    )
)

fun DpgBrand.toLocalHeaderSubtitleTextStyle() = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.primary(this),
        fontSize = FontSize.x80,
        fontWeight = FontWeight.W400,
        lineHeight = LineHeight.x125,
    )
)

/**
 * Button text is smaller than the header lines, at size x70 and weight W600, in the brand's
 * primary font with a tighter x100 line height.
 */
fun DpgBrand.toButtonTextStyle() = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.primary(this),
        fontSize = FontSize.x70,
        fontWeight = FontWeight.W600,
        lineHeight = LineHeight.x100,
    )
)
