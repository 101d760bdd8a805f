package nl.pellatix.edition.feature.edition.edition.mapper

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.edition.stringValueOf
import nl.pellatix.edition.feature.edition.edition.model.EditionHeaderViewData
import nl.pellatix.edition.feature.edition.edition.model.EditionScreenViewState
import nl.pellatix.edition.feature.edition.shared.PapersViewState
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.toggle.RoundedCornersToggleViewData
import nl.pellatix.edition.ui.components.toggle.ToggleSelection
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataString
import nl.pellatix.ui.utils.toViewData

/**
 * Maps paper, paywall and toggle state into one screen state. The brand only chooses text styles
 * and header button colours.
 */
internal class EditionViewDataMapper(
    private val brand: DpgBrand,
) {

    operator fun invoke(
        payWallState: PayWallState,
        viewState: PapersViewState,
        toggleSelection: EditionToggleSelection,
    ): EditionScreenViewState {
        return when (viewState) {
            is PapersViewState.Loading -> EditionScreenViewState.Loading(toggleSelection)
            is PapersViewState.Error -> EditionScreenViewState.Error(viewState.error.toViewData())
            is PapersViewState.Content.LocalPapers -> EditionScreenViewState.Content.LocalScreenViewData(
                headerViewData = EditionHeaderViewData.Local(
                    titleStyledString = StyleableViewDataString(
                        value = stringValueOf(R.string.PaperLandingPage_classicPaper_errorView_title),
                        textStyle = brand.toLocalHeaderTitleTextStyle(),
                        color = RawColor(
                            lightThemeColor = AppLightColors.neutral_1000,
                            darkThemeColor = AppDarkColors.neutral_1000,
                        )
                    ),
                    subtitleStyledString = StyleableViewDataString(
                        value = stringValueOf(R.string.PaperLandingPage_classicPaper_errorView_subtitle),
                        textStyle = brand.toLocalHeaderSubtitleTextStyle(),
                        color = RawColor(
                            lightThemeColor = AppLightColors.neutral_1000,
                            darkThemeColor = AppDarkColors.neutral_1000,
                        )
                    ),
                    buttonStyledString = StyleableViewDataString(
                        value = stringValueOf(R.string.PaperLandingPage_classicPaper_errorView_buttonTitle),
                        textStyle = brand.toButtonTextStyle(),
                        color = toHeaderButtonTextColor(brand),
                    ),
                    buttonBackgroundColor = toHeaderButtonBackgroundColor(brand),
                    classicPaperId = viewState.paperViewData.classicPaperId,
                ),
                paperViewData = viewState.paperViewData,
                noConnexionErrorViewData = PapersViewState.noConnexionErrorViewData,
            )
            is PapersViewState.Content.LivePapers -> {
                // Only live papers check the paywall. Local, loading and error states ignore
                // payWallState. Available replaces the whole live screen with a blocking paywall,
                // so no header or papers are built.
                when (payWallState) {
                    is PayWallState.Available -> {
                        EditionScreenViewState.BlockingPayWall(payWallState)
                    }
                    is PayWallState.None -> {
                        EditionScreenViewState.Content.LiveScreenViewData(
                            headerViewData = EditionHeaderViewData.Live(
                                titleStyledString = stringValueOf(
                                    resId = R.string.PaperLandingPage_archiveButton_title,
                                    stylingOptions = ViewDataString.StylingOptions.Uppercase,
                                ),
                                textStyle = getDatePickerTextStyle(),
                                toggleViewData = toggleViewData(toggleSelection),
                            ),
                            paperViewData = viewState.paperViewData,
                            toggleSelection = toggleSelection,
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null for DigitalOnly, so the header gets no toggle. Every other selection gets the
     * two-option classic/digital toggle.
     */
    private fun toggleViewData(toggleSelection: EditionToggleSelection): RoundedCornersToggleViewData? {
        return when (toggleSelection) {
            EditionToggleSelection.DigitalOnly -> null
            else -> {
                RoundedCornersToggleViewData(
                    selectionViewData = StyleableViewDataString(
                        value = stringValueOf(
                            resId = R.string.PaperLandingPage_classicPaper_toggle_title,
                            stylingOptions = ViewDataString.StylingOptions.Uppercase,
                        ),
                        textStyle = getToggleTextStyle(),
                    ) to StyleableViewDataString(
                        value = stringValueOf(
                            resId = R.string.PaperLandingPage_digitalPaper_toggle_title,
                            stylingOptions = ViewDataString.StylingOptions.Uppercase,
                        ),
                        textStyle = getToggleTextStyle(),
                    ),
                    selection = when (toggleSelection) {
                        // The pair order fixes this mapping: First is the classic title and Second
                        // the digital title. Any selection other than Classic and DigitalOnly
                        // shows Second as selected.
                        EditionToggleSelection.Classic -> ToggleSelection.First
                        else -> ToggleSelection.Second
                    }
                )
            }
        }
    }
}
