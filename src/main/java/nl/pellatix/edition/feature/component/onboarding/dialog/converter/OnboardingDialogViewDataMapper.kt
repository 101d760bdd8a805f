/*
 * Builds the complete onboarding dialog view data from a list of domain items. Each item passes
 * through the injected item mapper, so the pages keep the list's order. All three button labels
 * share one brand-based text style. Their colours come from brand-based helpers.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog.converter

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItem
import nl.pellatix.edition.feature.component.onboarding.dialog.R
import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogViewData
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * Both dependencies are fixed at construction. An empty items list still produces a dialog with
 * all button texts, just with no pages.
 */
class OnboardingDialogViewDataMapper(
    private val brand: DpgBrand,
    private val onboardingDialogItemModelToViewDataMapper: OnboardingDialogItemViewDataMapper,
) {
    /**
     * lastButtonText shows the skip string but reuses the next button's text colour. The previous
     * button has its own text, background and border colours.
     */
    operator fun invoke(
        items: List<OnboardingDialogItem>
    ) = OnboardingDialogViewData(
        items = items.map(onboardingDialogItemModelToViewDataMapper::invoke),
        nextButtonBackgroundColor = toNextButtonOverrideBackgroundColor(brand),
        nextButtonText = StyleableViewDataString(
            text = ResourceString(R.string.Paper_onboarding_button_next),
            style = ResponsiveTextStyle(toButtonTextStyle(brand)),
            color = toNextButtonOverrideTextColor(brand),
        ),
        lastButtonText = StyleableViewDataString(
            text = ResourceString(R.string.Paper_onboarding_button_skip),
            style = ResponsiveTextStyle(toButtonTextStyle(brand)),
            color = toNextButtonOverrideTextColor(brand),
        ),
        previousButtonText = StyleableViewDataString(
            text = ResourceString(R.string.Paper_onboarding_button_previous),
            style = ResponsiveTextStyle(toButtonTextStyle(brand)),
            color = toPreviousButtonOverrideTextColor(brand),
        ),
        previousButtonBackgroundColor = toPreviousButtonOverrideBackgroundColor(brand),
        previousButtonBorderColor = toPreviousButtonOverrideBorderColor(brand),
    )
}
